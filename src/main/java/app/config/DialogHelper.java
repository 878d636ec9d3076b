/*
 * Static helpers for the UI: a simple alert, a spinner dialog and a "Loading..." progress dialog,
 * reading an asset into a string, and logging an exception under a tag built from where it was
 * thrown. None of them keep state. The dialogs are shown at once, so they must be called on the UI
 * thread.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.selvivia.msrtc.msrtc.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 工具类：提供对应对话框
 */
public final class DialogHelper {

    public static void showMessageDialog(String message,String title,Context mContext){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(true);
        // The button simply cancels the dialog, and a tap outside or the back key closes it too
        // because it is cancelable.
        alertDialog.setPositiveButton("Ok",
                (dialog, id) -> {
                    dialog.cancel();
                });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Returns the whole asset as text, or "" if it cannot be opened or read, so callers cannot
     * tell a missing asset from an empty one.
     */
    public static String readAsset(Context mContext,String path){
        String Ans = "";
        mContext.getAssets();
        try{
            InputStream is = mContext.getAssets().open(path);
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            is.close();
            // toString() decodes with the platform default charset.
            Ans = result.toString();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return Ans;
    }


    public static void logException(Exception Ex){
        int lineNumber = Ex.getStackTrace()[0].getLineNumber();
        String methodName = Ex.getStackTrace()[0].getMethodName();
        String methodType =Ex.getStackTrace()[0].getClassName();
        Log.d(String.format("%s : %s : %3d : ",methodType,methodName,lineNumber), Ex.getMessage());
    }

    public static void dismissSafely(final ProgressDialog progressDialog)
    {
        // Dismissing only while showing avoids acting on a dialog that is already closed.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public static Dialog showProgressDialog(Activity mContext){
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the spinner from the progress_bar layout
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progress_bar);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.MULTIPLY);
        // The dialog cannot be cancelled by the user, so the caller must keep the returned Dialog
        // and dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void showLoading(ProgressDialog progressDialog){
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
