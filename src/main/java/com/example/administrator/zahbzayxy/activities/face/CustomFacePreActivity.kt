/*
 * The camera step for the portrait and for the face check. onCreate opens the system camera only
 * on a fresh start, so a recreated activity waits for the result instead of opening the camera
 * twice. onActivityResult compresses the photo to JPEG and sends it to uploadPortrait or to
 * faceVerify, chosen by the upload extra. The activity finishes after every outcome: wrong result,
 * server reply or network failure. After a successful check it forwards its own extras to
 * CoursePlayActivity.
 */
package com.example.administrator.zahbzayxy.activities.face

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.example.administrator.zahbzayxy.beans.BaseBean
import com.example.administrator.zahbzayxy.interfacecommit.UserInfoInterface
import com.example.administrator.zahbzayxy.player.CoursePlayActivity
import com.example.administrator.zahbzayxy.utils.PreferencesUtil
import com.example.administrator.zahbzayxy.utils.RetrofitUtils
import com.example.administrator.zahbzayxy.utils.ToastUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.ByteArrayOutputStream

/**
 * Takes a photo with the system camera. Upload mode stores it on the server as the user's
 * portrait; verify mode has the server compare it with the portrait and then opens the course.
 */
class CustomFacePreActivity : AppCompatActivity() {
    /**
     * Lazy because the intent is not yet available while the activity is being constructed.
     */
    private val upload by lazy { intent.getBooleanExtra("upload", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        @Suppress("DEPRECATION")
        val photo = data?.extras?.get("data") as? Bitmap
        // Cancelling the camera, a different request code or a missing photo ends the screen with
        // nothing sent.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || photo == null) {
            finish()
            return
        }
        // JPEG at quality 90 of 100.
        val bytes = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val body = RequestBody.create(MediaType.parse("image/jpeg"), bytes)
        val token = PreferencesUtil.getToken(this)
        val service = RetrofitUtils.getInstance().createClass(UserInfoInterface::class.java)
        // A missing userCourseId is sent as 0.
        val call = if (upload) service.uploadPortrait(token, body)
        else service.faceVerify(token, intent.getIntExtra("userCourseId", 0), body)
        call.enqueue(object : Callback<BaseBean> {
            override fun onResponse(call: Call<BaseBean>, response: Response<BaseBean>) {
                val bean = response.body()
                // A null body and a code other than "00000" both land here. With no body, errMsg
                // is null and the network-failure text is shown instead.
                if (bean?.code != "00000") {
                    ToastUtils.showShortInfo(bean?.errMsg ?: "网络请求失败")
                } else if (upload) {
                    // Stores the returned path under portraitUrlKey in the userInfo preferences.
                    // If data is null, null is stored.
                    getSharedPreferences("userInfo", MODE_PRIVATE).edit().putString("portraitUrlKey", bean.data).apply()
                    ToastUtils.showShortInfo("头像上传成功")
                } else {
                    // putExtras copies every extra this screen received, including upload and
                    // verify, so the player gets what the caller passed to actionStart.
                    startActivity(Intent(this@CustomFacePreActivity, CoursePlayActivity::class.java).putExtras(intent))
                }
                finish()
            }

            override fun onFailure(call: Call<BaseBean>, t: Throwable) {
                t.printStackTrace()
                ToastUtils.showShortInfo("网络请求失败")
                finish()
            }
        })
    }

    companion object {
        private const val REQUEST_PHOTO = 1

        @JvmStatic
        @JvmOverloads
        fun actionStart(context: Context, upload: Boolean, verify: Boolean, intent: Intent? = null) {
            context.startActivity(
                Intent(context, CustomFacePreActivity::class.java)
                    .putExtras(intent ?: Intent())
                    .putExtra("upload", upload)
                    .putExtra("verify", verify)
            )
        }
    }
}
