package app.bus;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.selvivia.activity.EditProfileActivity;

/**
 * The "Add Photo!" choices. Take Photo lets the camera write the consumer's photo file and Choose
 * from Gallery picks an image; either result comes back to onActivityResult, which crops it.
 */
public final class PhotoPickerListener implements DialogInterface.OnClickListener {

    public final EditProfileActivity activity;
    public final CharSequence[] options;

    public PhotoPickerListener(EditProfileActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String option = options[which].toString();
        if (option.equals("Take Photo")) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.selvivia.msrtc.msrtc.provider", activity.createImageFile()));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, 1);
        } else if (option.equals("Choose from Gallery")) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        } else {
            dialog.dismiss();
        }
    }
}
