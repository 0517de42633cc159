/*
 * Shows a full-screen dialog that plays a Lottie coin animation, and dismisses the dialog when the
 * animation ends. The Context must be an AppCompatActivity.
 */
package com.lanribex.dialogs

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.lanribex.R

class BuyCoinSuccessDialog(private val context: Context) {
    /**
     * This method will show an animation dialog when coins are added to user's account
     */
    fun showSuccessDialog() {
        val dialog = Dialog(context, R.style.buyCoinDialog)
        val activity = context as AppCompatActivity
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.buy_coin_success_dailog, null)
        val coinAnimation = dialogView.findViewById<LottieAnimationView>(R.id.coinAnimation)

        // The listener is attached before playback starts, so the end event reaches the dialog.
        coinAnimation.addAnimatorListener(SuccessAnimationListener(dialog))
        dialog.setContentView(dialogView)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        dialog.show()
        // Playback starts after show(), so the animation runs while the dialog is visible.
        coinAnimation?.playAnimation()
    }

    // Closes the dialog once the coin animation has finished
    class SuccessAnimationListener(private val dialog: Dialog) : Animator.AnimatorListener{
        /**
         * The repeat, cancel and start callbacks are empty; a cancelled animation leaves the
         * dialog open.
         */
        override fun onAnimationRepeat(animator: Animator?) {
        }

        override fun onAnimationEnd(animator: Animator?) {
            // The dialog is dismissed only if it is still showing, for example if the user has not
            // already closed it.
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        override fun onAnimationCancel(animator: Animator?) {
        }

        override fun onAnimationStart(animator: Animator?) {
        }

    }
}
