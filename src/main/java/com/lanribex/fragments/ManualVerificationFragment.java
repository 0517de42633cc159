/*
 * Lets the user pick a PAN card photo by camera or gallery, previews it, then recompresses it and
 * uploads it as a multipart JPEG. onCreateView reads the verification text and type from the
 * arguments and wires two click targets. Tapping the dashed area asks for camera and storage
 * permission, then offers a camera-or-gallery dialog whose result onActivityResult routes to a
 * handler that shows the bitmap and sets imageUri. Tapping verify, for the pan_card type only,
 * compresses the image at imageUri and enqueues the upload, finishing the activity on 200 or 204.
 * onDestroy cancels any pending upload and closes the progress dialog.
 */
package com.lanribex.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.lanribex.R;
import com.lanribex.activities.BaseToolbarActivity;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManualVerificationFragment extends Fragment implements View.OnClickListener {

    CoordinatorLayout coordinatorLayout;
    RetrofitApiInterface apiInterface;
    Bundle arguments;
    String verificationType, verificationText;
    Dialog progressDialog;
    RelativeLayout manualVerifyLayout, dashedRectLayout;
    ImageView imageView;
    LinearLayout uploadLayout;
    /**
     * Set by the camera or gallery result and read when verify is tapped; it stays null until an
     * image is chosen.
     */
    Uri imageUri;
    TextViewAvenirNextBold uploadText;
    /**
     * Kept so onDestroy can cancel an upload still in flight.
     */
    Call<Void> uploadCall;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manual_verify_layout:
                // verificationType comes from the arguments, so with no arguments it is null and
                // this call throws; any other type makes the tap do nothing.
                if (verificationType.equalsIgnoreCase("pan_card")) {
                    // Without a picked image nothing is sent; the user is asked for the card.
                    if (imageUri == null) {
                        ToastUtils.showLongToast(getActivity(), getString(R.string.upload_pan_card_text));
                    } else {
                        // compressImage returns an empty array if the image cannot be read, and
                        // that array is still uploaded.
                        uploadPanImage(compressImage(imageUri));
                    }
                }
                break;
            case R.id.dashed_rect_layout:
                requestPermissions();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.maunal_verification_fragment, container, false);
        // A new API proxy is built from the base URL each time the view is created.
        apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        arguments = getArguments();
        if (arguments != null) {
            verificationText = arguments.getString("verification_text");
            verificationType = arguments.getString("verification_type");
        }
        ((BaseToolbarActivity) getActivity()).setHeaderTitle(getString(R.string.manual_verification_text));

        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        dashedRectLayout = view.findViewById(R.id.dashed_rect_layout);
        uploadLayout = view.findViewById(R.id.upload_layout);
        imageView = view.findViewById(R.id.image);
        manualVerifyLayout = view.findViewById(R.id.manual_verify_layout);
        uploadText = view.findViewById(R.id.upload_text);
        // verificationText is null when no arguments were passed, leaving the label empty.
        uploadText.setText(verificationText);

        manualVerifyLayout.setOnClickListener(this);
        dashedRectLayout.setOnClickListener(this);
        return view;
    }

    public void requestPermissions() {
        // The image source dialog appears only once both permissions are granted; a refusal of
        // either ends the flow silently.
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showImageSourceDialog();
                        }

                        report.isAnyPermissionPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // No rationale is shown; the request simply proceeds to the system prompt.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    private void showImageSourceDialog() {
        // The dialog layout must contain camera_intent and gallery_intent views; each option
        // dismisses the dialog before launching its intent.
        final Dialog dialog = AppUtils2.getInstance().showSelectImageDialog(getActivity());
        TextViewAvenirNextMedium cameraText = dialog.findViewById(R.id.camera_intent);
        TextViewAvenirNextMedium galleryText = dialog.findViewById(R.id.gallery_intent);
        cameraText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openCamera();
            }
        });

        galleryText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openGallery();
            }
        });

    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 0 routes the result to setImageFromCamera in onActivityResult.
        startActivityForResult(takePictureIntent, 0);
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 routes the result to setImageFromGallery; the chooser lists every app
        // that can return image content.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_text)), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves the current preview and imageUri unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setImageFromGallery(data);
                    // data is dereferenced without a null check, so a result with no intent throws
                    // here.
                    imageUri = data.getData();
                    break;
                case 0:
                    setImageFromCamera(data);
                    break;

            }
        }
    }

    private void setImageFromGallery(Intent data) {
        // bm stays null when data is absent or decoding fails, and the image view is then cleared.
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageView.setImageBitmap(bm);
        // The upload prompt is hidden once a result is handled, even if decoding failed.
        uploadLayout.setVisibility(View.GONE);
    }

    private void setImageFromCamera(Intent data) {
        // The camera returns only a small thumbnail in the "data" extra and no URI; a missing
        // extras bundle throws here. The thumbnail is saved to a cache file, which imageUri then
        // names for compressImage.
        Bitmap bm = (Bitmap) data.getExtras().get("data");
        // A fixed file name means each new camera photo overwrites the previous one.
        File file = new File(getActivity().getCacheDir(), "pan_camera.jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            // imageUri is updated only if the write succeeds; on failure it keeps its earlier
            // value.
            imageUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(bm);
        uploadLayout.setVisibility(View.GONE);
    }

    private void uploadPanImage(byte[] file) {

        // Closing a dialog left from an earlier tap before creating a new one keeps repeated taps
        // from stacking dialogs.
        dismissDialog(progressDialog);
        progressDialog = AppUtils2.getInstance().showProgressDialog(getActivity());

        // The server receives the bytes as form part "image" with file name image.jpg and type
        // image/jpeg.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", "image.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), file));

        // Auth parameters are rebuilt from the activity for each upload.
        uploadCall = apiInterface.getPanUploadApi(AppUtils2.buildAuthParams(getActivity()), fileToUpload);
        uploadCall.enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                dismissDialog(progressDialog);
                // Every failure, not just a lost connection, is reported as no internet; an upload
                // cancelled with the screen shows nothing.
                if (call.isCanceled()) {
                    return;
                }
                AppUtils2.getInstance().showSnackbar(getActivity(), coordinatorLayout, getString(R.string.no_internet_connection_text), false, 2000);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                dismissDialog(progressDialog);
                // Both 200 and 204 count as success: a toast, then the hosting activity is closed;
                // any other code shows a generic error toast and keeps the screen open.
                if (response != null && response.code() == 200)
                {
                    ToastUtils.showLongToast(getActivity(), getString(R.string.pan_uploaded_text));
                    getActivity().finish();
                }
                else if (response != null && response.code() == 204)
                {
                    ToastUtils.showLongToast(getActivity(), getString(R.string.pan_uploaded_text));
                    getActivity().finish();
                }
                else
                {
                    ToastUtils.showLongToast(getActivity(), getString(R.string.something_went_wrong_text));
                }
            }
        });
    }

    /**
     * Decodes the full image through the content resolver and re-encodes it as JPEG at quality 20
     * to shrink the upload; a null URI or a read error yields an empty array, since nothing was
     * written to the stream.
     */
    public byte[] compressImage(Uri imageUri) {
        Bitmap bm = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (imageUri != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                bm.compress(Bitmap.CompressFormat.JPEG, 20, stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stream.toByteArray();
    }

    @Override
    public void onDestroy() {
        // A cancelled call reaches onFailure with isCanceled true, which returns without touching
        // the views.
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        // Closing the progress dialog here keeps it from outliving the fragment.
        dismissDialog(progressDialog);
        super.onDestroy();
    }

    /**
     * Accepts null and is safe to repeat: only a dialog that is showing gets dismissed.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
