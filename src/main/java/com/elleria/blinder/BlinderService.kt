/*
 * Runs a foreground service that keeps a 120 px floating button over other apps and, on request,
 * shows a full-screen overlay whose content comes from BlackScreenContent. onCreate builds the
 * button, posts the notification, sets isRunning and prepares the ComposeView with the service as
 * its lifecycle, saved-state and view-model owner. It must run before showBlackScreen or
 * onStartCommand touch the lateinit views. showBlackScreen adds the overlay once and later only
 * reshows and redraws it, while containerAdded tells onDestroy whether the overlay must be removed
 * along with the button.
 */
package com.elleria.blinder

import notifications.NotificationBuilder
import drawables.DrawableHelper
import ownerfactory.OwnerFactory
import composition.KeyedContent
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import composeview.ComposeView
import ownership.ContextProvider
import ownership.Owner
import ownership.Registry
import blackscreen.BlackScreenContent
import app.overlay.ActionClickListener
import app.overlay.BaseLifecycleService
import app.overlay.OverlayContentHolder
import base.FloatingButtonTouchListener
import attach.AttachStateListener
import viewtree.ViewTreeOwners
import statesetup.SavedStateSetup

class BlinderService : BaseLifecycleService(), ContextProvider {

    val owner: Owner = OwnerFactory.create(this)

    override val registry: Registry = owner.registry

    lateinit var windowManager: WindowManager
    lateinit var floatingButton: ImageButton
    lateinit var blackScreenContainer: ComposeView

    /**
     * True only after showBlackScreen has added the container to the window manager, so onDestroy
     * never removes a view that was never added; onDestroy resets it afterwards.
     */
    var containerAdded = false

    val attachStateListener = AttachStateListener(this, 5)

    override fun onCreate() {
        super.onCreate()
        val displayMetrics = resources.displayMetrics
        var screenHeight = displayMetrics.heightPixels
        var screenWidth = displayMetrics.widthPixels
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

        floatingButton = ImageButton(this)
        floatingButton.setImageDrawable(DrawableHelper.getDrawable(this, R.drawable.eyes_hover))
        floatingButton.drawable?.alpha = 160
        floatingButton.background = DrawableHelper.getDrawable(this, R.drawable.circle_bg)
        floatingButton.setOnClickListener(ActionClickListener(this, 0))

        // The wrap-content sizes are replaced at once by a fixed 120 by 120 px button.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT
        ).apply {
            this.width = 120
            this.height = 120
            this.gravity = Gravity.TOP or Gravity.START
            // Places the button near the bottom-right corner. On a 1080 by 2340 screen, x is 910
            // and y is 1920, leaving 50 px to the right edge and 300 px below the 120 px button.
            this.x = screenWidth - 170
            this.y = screenHeight - 420
            // Not focusable, so key input stays with the app beneath. Not touch-modal, so touches
            // outside the button reach other windows.
            this.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            this.format = PixelFormat.TRANSLUCENT
            this.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }

        floatingButton.layoutParams = params
        floatingButton.setOnTouchListener(FloatingButtonTouchListener(this))
        windowManager.addView(floatingButton, floatingButton.layoutParams)
        val notificationChannel = NotificationChannel(
            "float_ai_channel", "FloatAI Service", NotificationManager.IMPORTANCE_DEFAULT
        )
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            notificationChannel
        )
        val notificationBuilder = NotificationBuilder(this, "float_ai_channel")
        notificationBuilder.title = NotificationBuilder.prepareText("Screen Saver is available")
        notificationBuilder.text = NotificationBuilder.prepareText("The black screen saver service is running ")
        notificationBuilder.notification.icon = R.drawable.ic_menu
        // Ties the service to notification id 1; the channel it names is created just above,
        // before the notification is built.
        this.startForeground(1, notificationBuilder.build())
        // Cleared again in onDestroy, so the companion flag tracks the span between create and
        // destroy.
        isRunning = true
        // The container is only built here, not added; the tree owners let its composed content
        // find a lifecycle, saved state and view models.
        this.blackScreenContainer = ComposeView(this).apply {
            ViewTreeOwners.setViewTreeLifecycleOwner(this, this@BlinderService)
            SavedStateSetup.setViewTreeSavedStateRegistryOwner(this, this@BlinderService)
            ViewTreeOwners.setViewTreeViewModelStoreOwner(this, this@BlinderService)
            // sticky immersive full-screen: hides status and navigation bars
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        owner.restore(null)
    }

    fun refreshBlackScreen() {
        // Sets the content anew on each call, so every reshow composes a fresh BlackScreenContent.
        blackScreenContainer.setContent(KeyedContent(-406051428, BlackScreenContent(this, 8), true))
        blackScreenContainer.animate().setDuration(300).start()
    }

    fun showBlackScreen() {
        // The first call adds the view without setting content here; later calls, while it is
        // still attached, only make it visible and refresh it.
        if (!blackScreenContainer.isAttachedToWindow) {
            windowManager.addView(blackScreenContainer,
                WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.TRANSLUCENT
                ).apply {
                    gravity = Gravity.TOP
                })
            containerAdded = true
        } else {
            blackScreenContainer.visibility = View.VISIBLE
            refreshBlackScreen()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        // The overlay's content is swapped out before its view is removed, and only if it was ever
        // added.
        if (containerAdded) {
            blackScreenContainer.setContent(OverlayContentHolder.OVERLAY_CONTENT)
            windowManager.removeView(blackScreenContainer)
        }
        // onCreate always adds the button, so it is removed on every destroy.
        windowManager.removeView(floatingButton)
        containerAdded = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start command; the one listener is removed first, so repeated starts keep a
        // single listener on the container.
        this.blackScreenContainer.removeOnAttachStateChangeListener(attachStateListener)
        this.blackScreenContainer.addOnAttachStateChangeListener(attachStateListener)
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        /**
         * Exposes the flag as a static field to Java callers.
         */
        @JvmField
        var isRunning = false
    }
}
