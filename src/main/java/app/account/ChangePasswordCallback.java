/*
 * Handles the server's reply to a password change made from ForgetPasswordFragment and looks only
 * at the HTTP status, never at the body. On success it opens ProfileActivity from the fragment and
 * shows a toast. An error status or a transport failure only shows a toast.
 */
package app.account;

import android.content.Intent;
import android.widget.Toast;

import com.selvivia.activity.ProfileActivity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class ChangePasswordCallback implements Callback<String> {

  public final ForgetPasswordFragment fragment;

  public ChangePasswordCallback(
          ForgetPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Call<String> apiCall, Response<String> apiResponse)  {
    if (apiResponse.isSuccessful()) {
      Intent intent = new Intent(fragment.context, ProfileActivity.class);
      fragment.startActivity(intent);
      Toast.makeText(fragment.context, "Password has change successfully",Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(fragment.context, "Password has not changed",Toast.LENGTH_SHORT).show();

    }

  }

  @Override
  public void onFailure(Call<String> call, Throwable t) {
    // On a transport failure the user stays on the same screen and sees the throwable's own
    // message.
    Toast.makeText(fragment.context, t.getMessage(), Toast.LENGTH_SHORT).show();
  }
}
