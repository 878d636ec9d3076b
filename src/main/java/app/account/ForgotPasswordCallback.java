/*
 * Handles the reply to a forgot-password request. Only a 2xx JSON body whose "message" is exactly
 * "Success" has an effect: a toast, then a back press that leaves the screen.
 */
package app.account;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class ForgotPasswordCallback implements Callback<String> {
  public final ForgetPasswordFragment fragment;

  public ForgotPasswordCallback(
          ForgetPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Call<String> apiCall, Response<String> apiResponse) {
    if (apiResponse.isSuccessful()) {
      try {
        JSONObject jsonObject = new JSONObject(apiResponse.body());
        // Any other "message" value is ignored. A body that is not JSON or lacks "message" is only
        // logged through the stack trace.
        if (jsonObject.getString("message").equals("Success")) {
          Toast.makeText(fragment.context, "Password has been sent on your email"
                  , Toast.LENGTH_SHORT).show();
          fragment.requireActivity().onBackPressed();
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFailure(Call<String> call, Throwable t) {
  }


}
