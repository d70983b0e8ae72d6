/*
 * Runs the app's first screen. It animates the logo in, then either loads server data for a user
 * who already has a name, or takes a guest through phone entry, a one-time code and a name and
 * email form before opening MainActivity. Each step swaps the visible input layouts and rebinds
 * the one start button's click listener, so what the button does depends on which state method ran
 * last. Network calls go through ServiceHelper with Retrofit callbacks, and a successful splash or
 * verification response replaces all local tables through handleSuccessResponse. Two preferences,
 * the code-sent flag and the phone number, let a later launch resume at code entry. A shared
 * Handler carries the resend countdown and the delayed keyboard display.
 */
package ir.belmedor.step.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

import com.afollestad.materialdialogs.MaterialDialog
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.gson.Gson
import com.jaredrummler.android.device.DeviceName
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter

import ir.belmedor.step.App
import ir.belmedor.step.R
import ir.belmedor.step.alarm.AlarmManager
import ir.belmedor.step.databinding.ActivitySplashBinding
import ir.belmedor.step.helper.DatabaseHelper
import ir.belmedor.step.helper.DialogHelper
import ir.belmedor.step.helper.GeneralHelper
import ir.belmedor.step.helper.IntentHelper
import ir.belmedor.step.model.DeviceInfo
import ir.belmedor.step.response.SplashResponse
import ir.belmedor.step.response.Update
import ir.belmedor.step.service.ServiceHelper
import ir.belmedor.step.ui.customUi.Toaster
import ir.belmedor.step.util.DeviceInfoPreferences
import ir.belmedor.step.util.FontUtils
import ir.belmedor.step.util.PreferenceHandler

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Login progress is kept in lateinit fields. The validate methods fill them just before the
 * network call that reads them.
 */
class SplashActivity : BaseActivity() {
    /**
     * Set in onCreate before any other method runs. The animation and network callbacks all reach
     * views through it.
     */
    internal lateinit var binding: ActivitySplashBinding

    /**
     * Each method that shows a loading dialog replaces this reference, and dismissLoadingDialog
     * closes whichever dialog it holds.
     */
    private var loadingDialog: MaterialDialog? = null
    /**
     * Minimum code length checked by validateCode before checkValidationCode sends the code.
     */
    private val VALIDATION_CODE_LENGTH = 4
    /**
     * Two minutes in milliseconds: 1000 * 60 * 2 = 120000.
     */
    private val SEND_CODE_AGAIN_DELAY = 1000 * 60 * 2
    /**
     * Starts at 120000 / 1000 = 120 seconds, and setEnterCodeState resets it to that value.
     */
    private var secondsUntilSendAgain = SEND_CODE_AGAIN_DELAY / 1000
    /**
     * Built with no looper argument, so it binds to the looper of the thread that constructs the
     * activity, which is the main thread. Work posted to it can therefore touch views.
     */
    internal val handler = Handler()
    /**
     * Counts down once a second from secondsUntilSendAgain. For example, 119 shows as "1 : 59" in
     * Persian digits. At zero it re-enables the resend button and stops posting itself.
     */
    val sendCodeAgainTimer: Runnable = object : Runnable {
        override fun run() {
            if (secondsUntilSendAgain > 0) {
                secondsUntilSendAgain--
                binding.btnSplashSendAgain.setEnabled(false)
                val min = secondsUntilSendAgain / 60
                // Seconds are not zero-padded: 65 remaining gives min 1, sec 5 and shows as "1 :
                // 5".
                val sec = secondsUntilSendAgain - (60 * min)
                binding.btnSplashSendAgain.text = FontUtils.toPersianNumber("$min : $sec")
                handler.postDelayed(this, 1000)
            } else {
                binding.btnSplashSendAgain.isEnabled = true
                binding.btnSplashSendAgain.text =
                    getString(R.string.splash_send_another_code_button_text)
            }
        }
    }

    /**
     * Set by validatePhoneNum, sendValidateCodeAgain or checkValidationCode. Reading it before any
     * of these throws UninitializedPropertyAccessException, which is why other methods check
     * isInitialized first.
     */
    private lateinit var phoneNumber: String
    /**
     * Set only by validateCode, which always runs before checkValidationCode reads it.
     */
    private lateinit var verifyCode: String
    /**
     * Set by validateName. updateUserData runs only after validateName and validateEmail have both
     * returned true, so this field and email are filled by then.
     */
    private lateinit var fullName: String
    private lateinit var email: String

    /**
     * The binding is inflated first because initViews and every later state method read views
     * through it. AlarmManager here is the app's own class from its alarm package, not the
     * platform service.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setFullScreen()
        disableDrawer()
        initViews()
        AlarmManager(this).startAlarms()

        //handle storing app version
        checkAndUpdateAppInfo(this)
    }

    override fun onDestroy() {
        // The countdown posts itself every second, so it is removed with the screen.
        handler.removeCallbacks(sendCodeAgainTimer)
        super.onDestroy()
    }

    /**
     * Builds a DeviceInfo from the device name, SDK level and this package's version code and
     * name, serializes it with Gson, and compares the JSON string with
     * DeviceInfoPreferences.getDeviceInfo(). It saves only when the two differ, so an unchanged
     * device and install writes nothing.
     */
    private fun checkAndUpdateAppInfo(context: Context) {
        // Must run before getDeviceInfo and saveAppInfo below use the preferences.
        DeviceInfoPreferences.initialize(context)
        val deviceName = DeviceName.getDeviceName()
        val sdkVersion = Build.VERSION.SDK_INT

        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionCode = packageInfo.versionCode
            val versionName = packageInfo.versionName

            val lastStoredInfo = DeviceInfoPreferences.getDeviceInfo()

            val currentDeviceInfo = DeviceInfo(deviceName, sdkVersion, versionCode, versionName)
            val currentDeviceInfoJson = Gson().toJson(currentDeviceInfo)

            if (currentDeviceInfoJson != lastStoredInfo) {
                DeviceInfoPreferences.saveAppInfo(deviceName, sdkVersion, versionCode, versionName)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the phone number and verifyCode. A 200 passes the body to handleSuccessResponse
     * without the logo animation, a 400 means the code was wrong, and any other status shows a
     * generic failure toast. Each callback closes the loading dialog first.
     */
    private fun checkValidationCode() {
        loadingDialog = DialogHelper.showLoadingDialog(this)
        // The code screen can be reached on a later launch straight from the stored status,
        // without phone entry, so the number is then loaded from preferences. A number entered or
        // resent to on this screen is kept, since a failed resend clears the stored one.
        if (!::phoneNumber.isInitialized)
            phoneNumber = PreferenceHandler.getPhoneNumber(this)
        val api = ServiceHelper.getInstance()
        api.verifyOneTimePassword(phoneNumber, verifyCode, object : Callback<SplashResponse?> {
            override fun onResponse(call: Call<SplashResponse?>?, response: Response<SplashResponse?>?) {
                try {
                    dismissLoadingDialog()
                    if (response != null && response.code() == 200) {
                        handleSuccessResponse(false, response.body())
                    } else if (response != null && response.code() == 400) {
                        Toaster.show(
                            this@SplashActivity,
                            getString(R.string.splash_enter_code_correctly)
                        )
                    } else {
                        Toaster.show(
                            this@SplashActivity,
                            getString(R.string.connection_failed)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<SplashResponse?>?, t: Throwable?) {
                try {
                    dismissLoadingDialog()
                    Toaster.show(
                        this@SplashActivity,
                        getString(R.string.internet_connection_failed)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Does nothing when no dialog has been shown. The getUpdate path from a logged-in start is one
     * such case.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Fetches the splash payload. A 200 stores it and leaves with animation. A 401 logs the user
     * out locally. Any other status, and any transport failure, opens MainActivity if stored
     * banners exist, and otherwise shows a dialog whose positive action calls this method again.
     */
    private fun getSplashData() {
        val api = ServiceHelper.getInstance()
        api.splash(object : Callback<SplashResponse?> {
            override fun onResponse(call: Call<SplashResponse?>,
                                    response: Response<SplashResponse?>) {
                try {
                    when (response.code()) {
                        200 -> handleSuccessResponse(true, response.body())
                        401 -> {
                            // Clearing the code-sent flag and the phone makes the next start begin
                            // at phone entry instead of resuming code entry.
                            PreferenceHandler.setValidationCodeStatus(this@SplashActivity, false)
                            PreferenceHandler.setPhoneNumber(this@SplashActivity, "")
                            DatabaseHelper.getInstance().clearAllTables()

                            Toaster.show(
                                this@SplashActivity,
                                getString(R.string.user_unAuthorized))
                            // Starting the current intent and then finishing gives a fresh
                            // SplashActivity, whose initViews reads the user again from the
                            // just-cleared tables.
                            startActivity(intent)
                            finish()
                        }
                        else -> {
                            // Banners stored by an earlier successful load let the app continue on
                            // that local data. With none, the user can only retry.
                            if (DatabaseHelper.getInstance().allBanners.size > 0) {
                                showMainActivity(true)
                            } else {
                                DialogHelper.showConnectionFailedDialog(
                                    this@SplashActivity,
                                    { dialog, dialogAction -> getSplashData() },
                                    null
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<SplashResponse?>, t: Throwable) {
                try {
                    if (DatabaseHelper.getInstance().allBanners.size > 0) {
                        showMainActivity(true)
                    } else {
                        DialogHelper.showNoConnectionDialog(
                            this@SplashActivity,
                            { dialog, dialogAction -> getSplashData() },
                            null
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Compares the installed versionCode with the server's newVersionCode; for example, installed
     * 12 and server 13 shows the update dialog, while 13 and 13 goes straight on. Every other path
     * falls through to getSplashData, so launch continues. These include a non-200 status, a
     * transport failure and any exception, such as a null body or version code reaching !!.
     */
    internal fun getUpdate() {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val currentVersion = pInfo.versionCode
        val api = ServiceHelper.getInstance()
        api.getUpdate(object : Callback<Update?> {
            override fun onResponse(call: Call<Update?>?, response: Response<Update?>?) {
                try {
                    dismissLoadingDialog()
                    if (response != null && response.code() == 200) {
                        val newVersionCode: Int = response.body()!!.newVersionCode!!
                        if (currentVersion < newVersionCode) {
                            DialogHelper.showUpdateDialog(
                                this@SplashActivity,
                                response.body(),
                                { dialog, action ->
                                    if (App.paymentType == 1) { //Bazaar
                                        if (response.body() != null) {
                                            IntentHelper.viewInBrowser(
                                                this@SplashActivity,
                                                response.body()!!.bazaarLink
                                            )
                                        }
                                    } else { //Direct
                                        if (response.body() != null) {
                                            IntentHelper.viewInBrowser(
                                                this@SplashActivity,
                                                response.body()!!.directLink
                                            )
                                        }
                                    }
                                },
                                { dialog, action ->
                                    dismissLoadingDialog()
                                    getSplashData()
                                }
                            )
                        } else {
                            getSplashData()
                        }
                    } else {
                        getSplashData()
                    }
                } catch (e: Exception) {
                    getSplashData()
                }
            }

            override fun onFailure(call: Call<Update?>?, t: Throwable?) {
                try {
                    dismissLoadingDialog()
                    getSplashData()
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Replaces all local data. Tables are cleared first so nothing from an earlier load survives,
     * then term statuses, the user, banners and configs are inserted. When a seller is present, it
     * is passed to convertSellerToJson on the user before insertUser is called. A null body does
     * nothing, so the screen stays as it was.
     */
    private fun handleSuccessResponse(withAnimation: Boolean, response: SplashResponse?) {
        if (response != null) {
            DatabaseHelper.getInstance().clearAllTables()
            DatabaseHelper.getInstance().insertTermStatus(response.getTermStatuses())

            if (response.getSeller() != null)
                response.user.convertSellerToJson(response.getSeller())
            DatabaseHelper.getInstance().insertUser(response.user)
            DatabaseHelper.getInstance().insertBannerModels(response.banners)
            DatabaseHelper.getInstance().insertConfigModels(response.configs)

            // A new user, or one with no fullname, is sent to the name and email form instead of
            // MainActivity.
            if (response.isNewUser || response.user.fullname == null) {
                setAdditionalDataState()
            } else {
                showMainActivity(withAnimation)
            }
        }
    }

    /**
     * Chains three YoYo animations through end listeners. The progress view fades out over 500 ms,
     * then the description fades out over 300 ms, then the logo plays TakingOff over 500 ms with
     * the caller's listener attached. The caller's onAnimationEnd therefore fires about 500 + 300
     * + 500 = 1300 ms after the call. If a step throws, its catch logs the error and no later step
     * starts, so the caller's listener is not called.
     */
    private fun hideLogo(listener: AnimatorListenerAdapter) {
        try {
            YoYo.with(Techniques.FadeOut)
                .withListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        try {
                            YoYo.with(Techniques.FadeOut)
                                .withListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator?) {
                                        try {
                                            YoYo.with(Techniques.TakingOff)
                                                .withListener(listener)
                                                .duration(500)
                                                .playOn(binding.imgSplashLogo)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                })
                                .duration(300)
                                .playOn(binding.txtSplashDescription)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                .duration(500)
                .playOn(binding.splashProcess)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the phone field's typeface from an asset path held in a string resource, then picks the
     * start path from the stored user. A guest or nameless user gets the interactive start button.
     * Anyone else gets the logo animation followed by the update check and data load.
     */
    private fun initViews() {
        val typeFace = Typeface.createFromAsset(this.assets, getString(R.string.iranian_light))
        binding.phoneNumLayout.typeface = typeFace

        val user = DatabaseHelper.getInstance().user
        if (user.isGuest || user.fullname == null) {
            setSplashInitialState()
        } else {
            showSplashLogo(false)
        }
    }

    /**
     * The button stays disabled until the send callback re-enables it. The phone number is read
     * again from preferences, where a successful send stored it.
     */
    private fun sendValidateCodeAgain() {
        binding.btnSplashSendAgain.isEnabled = false
        phoneNumber = PreferenceHandler.getPhoneNumber(this)
        sendValidationCode()
    }

    /**
     * Clears the code-sent flag and the stored phone before the request, so a launch after a
     * failed send starts at phone entry, not code entry. On 200 it switches to code entry and
     * stores the flag and the phone that later launches and checkValidationCode rely on. A 400 and
     * other statuses only show a toast.
     */
    private fun sendValidationCode() {

        PreferenceHandler.setValidationCodeStatus(this, false)
        PreferenceHandler.setPhoneNumber(this, "")

        loadingDialog = DialogHelper.showLoadingDialog(this)
        val api = ServiceHelper.getInstance()
        api.sendOneTimePassword(phoneNumber, object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>?, response: Response<ResponseBody?>?) {
                try {
                    dismissLoadingDialog()
                    // A failed resend may be tried again at once. A sent code restarts the
                    // countdown, which disables the button again.
                    binding.btnSplashSendAgain.isEnabled = true
                    if (response != null && response.code() == 200) {
                        setEnterCodeState()
                        PreferenceHandler.setValidationCodeStatus(this@SplashActivity, true)
                        PreferenceHandler.setPhoneNumber(this@SplashActivity, phoneNumber)
                    } else if (response != null && response.code() == 400) {
                        Toaster.show(
                            this@SplashActivity,
                            getString(R.string.splash_send_code_failed)
                        )
                    } else {
                        Toaster.show(
                            this@SplashActivity,
                            getString(R.string.connection_failed)
                        )
                    }
                } catch (e: Exception) {
                }
            }

            override fun onFailure(call: Call<ResponseBody?>?, t: Throwable?) {
                try {
                    dismissLoadingDialog()
                    binding.btnSplashSendAgain.isEnabled = true
                    Toaster.show(
                        this@SplashActivity,
                        getString(R.string.internet_connection_failed)
                    )
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Hides the phone input, the code input and the resend button, shows the name and email
     * inputs, and rebinds the start button. The keyboard opens 700 ms later through the shared
     * handler.
     */
    private fun setAdditionalDataState() {
        binding.btnSplashSendAgain.visibility = View.GONE
        binding.btnSplashStart.setText(R.string.splash_additional_data_button_text)
        binding.txtSplashDescription.text =
            getString(R.string.splash_additional_data_description)
        binding.phoneNumLayout.visibility = View.GONE
        binding.codeLayout.visibility = View.GONE
        binding.nameLayout.visibility = View.VISIBLE
        binding.emailLayout.visibility = View.VISIBLE
        binding.nameLayout.requestFocus()
        handler.postDelayed({
            GeneralHelper.showKeyboard(this, binding.edtName)
        }, 700)
        binding.btnSplashStart.setOnClickListener { view ->
            if (validateName()) {
                if (validateEmail()) {
                    updateUserData()
                }
            }
        }
    }

    /**
     * Reached from a successful send, from the start button when the code-sent flag is set, and
     * from showStartButton on a resumed launch. The start button is rebound so that a tap
     * validates the code and then sends it for checking.
     */
    internal fun setEnterCodeState() {
        binding.btnSplashSendAgain.isEnabled = false
        // The countdown is reset to the full 120 seconds on every entry to this state before the
        // first tick is posted. The resend button stays disabled until it ends.
        secondsUntilSendAgain = SEND_CODE_AGAIN_DELAY / 1000
        handler.postDelayed(sendCodeAgainTimer, 1000)
        binding.btnSplashSendAgain.visibility = View.VISIBLE
        binding.btnSplashSendAgain.setOnClickListener { view ->
            sendValidateCodeAgain()
        }
        binding.btnSplashStart.setText(R.string.splash_validate_code_button_text)
        binding.txtSplashDescription.text =
            getString(R.string.splash_code_description)
        binding.phoneNumLayout.visibility = View.GONE
        binding.codeLayout.visibility = View.VISIBLE
        binding.edtCode.requestFocus()
        handler.postDelayed({
            GeneralHelper.showKeyboard(this, binding.edtCode)
        }, 700)
        binding.btnSplashStart.setOnClickListener { view ->
            if (validateCode()) {
                checkValidationCode()
            }
        }
    }

    private fun setEnterPhoneNumState() {
        // Shrinks the logo to 70% over 500 ms to make room for the phone input.
        AdditiveAnimator.animate(binding.imgSplashLogo)
            .scaleX(0.7f)
            .scaleY(0.7f)
            .setDuration(500)
            .start()
        binding.dividerTop.visibility = View.GONE
        binding.dividerMiddle.visibility = View.GONE
        binding.dividerBottom.visibility = View.GONE
        binding.btnSplashStart.setText(R.string.splash_send_code_button_text)
        // The cast requires the start button's background to be a TransitionDrawable; any other
        // drawable throws ClassCastException here.
        val transition = binding.btnSplashStart.getBackground() as TransitionDrawable
        transition.startTransition(500)
        binding.txtSplashDescription.text = getString(
            R.string.splash_phoneNum_description,
            getString(R.string.app_name)
        )
        binding.phoneNumLayout.visibility = View.VISIBLE
        binding.edtPhoneNum.requestFocus()
        handler.postDelayed({
            GeneralHelper.showKeyboard(this, binding.edtPhoneNum)
        }, 700)
        // Replaces the listener set in setSplashInitialState, so from now on a tap validates the
        // number and requests a code.
        binding.btnSplashStart.setOnClickListener { view ->
            if (validatePhoneNum()) {
                sendValidationCode()
            }
        }
    }

    private fun setFullScreen() {
        val decorView = window.decorView
        // Hides the navigation bar. With IMMERSIVE_STICKY, an edge swipe shows the bar briefly,
        // and it hides again without the flags being cleared.
        val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = uiOptions
    }

    /**
     * Shows the logo with initialSetup true, so when the animation ends the start button appears
     * instead of a data load. The click listener reads the code-sent flag at tap time. If it is
     * unset, the screen goes to phone entry. If it is set, the screen goes straight to code entry,
     * hiding the dividers that setEnterPhoneNumState would otherwise hide.
     */
    private fun setSplashInitialState() {
        showSplashLogo(true)

        binding.btnSplashStart.setOnClickListener { view ->
            if (!PreferenceHandler.getValidationCodeStatus(this)) {
                setEnterPhoneNumState()
            } else {
                binding.dividerTop.visibility = View.GONE
                binding.dividerMiddle.visibility = View.GONE
                binding.dividerBottom.visibility = View.GONE
                setEnterCodeState()
            }
        }
    }

    /**
     * Posting through the view defers the fade-in to a later turn of the main thread's queue.
     * Visibility is set in onAnimationStart so the text appears together with the animation.
     */
    internal fun showDescription() {
        binding.txtSplashDescription.post(Runnable {
            YoYo.with(Techniques.FadeInDown)
                .withListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        if (binding.txtSplashDescription != null)
                            binding.txtSplashDescription?.visibility = View.VISIBLE
                    }
                })
                .duration(500)
                .playOn(binding.txtSplashDescription)
        })
    }

    /**
     * With animation, MainActivity starts only once hideLogo's chain ends; without it,
     * MainActivity starts at once. Either way, finish closes this screen so it is not left behind
     * MainActivity.
     */
    private fun showMainActivity(withAnimation: Boolean) {
        if (withAnimation) {
            hideLogo(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }
            })
        } else {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    /**
     * The pivot is set inside post so it reads the logo's size after layout; before layout, width
     * and height are still 0. For example, a logo 200 by 120 px gets pivot 100, 60, so ZoomIn
     * grows from its center. At the end, the description is shown, and initialSetup then chooses
     * between the start button and the progress view plus getUpdate.
     */
    private fun showSplashLogo(initialSetup: Boolean) {
        binding.imgSplashLogo.post(Runnable {
            binding.imgSplashLogo.pivotX =
                (binding.imgSplashLogo.width / 2).toFloat()
            binding.imgSplashLogo.pivotY =
                (binding.imgSplashLogo.height / 2).toFloat()
            YoYo.with(Techniques.ZoomIn)
                .withListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        if (binding.imgSplashLogo != null)
                            binding.imgSplashLogo?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        showDescription()
                        if (initialSetup) {
                            showStartButton()
                        } else {
                            binding.splashProcess.visibility = View.VISIBLE
                            getUpdate()
                        }
                    }
                })
                .playOn(binding.imgSplashLogo)
        })
    }

    /**
     * Slides the start button up over 500 ms, enabling it as the animation starts. 500 ms after
     * the animation ends, the intro screen opens if it has not been seen. If a code was already
     * sent, the screen then jumps to code entry, so a relaunch resumes where the user stopped. Any
     * exception in that delayed block is caught and ignored.
     */
    internal fun showStartButton() {
        binding.btnSplashStart.post(Runnable {
            YoYo.with(Techniques.SlideInUp)
                .withListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        if (binding.btnSplashStart != null) {
                            binding.btnSplashStart?.visibility = View.VISIBLE
                            binding.btnSplashStart?.isEnabled = true
                        }
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        handler.postDelayed({
                            try {
                                if (!PreferenceHandler.getAppIntroStatus(this@SplashActivity)) {
                                    startActivity(
                                        Intent(
                                            this@SplashActivity,
                                            Intro::class.java
                                        )
                                    )
                                    // The intro flag is set right after startActivity, so Intro is
                                    // shown on one launch only.
                                    PreferenceHandler.setAppIntroStatus(this@SplashActivity, true)
                                }

                                if (PreferenceHandler.getValidationCodeStatus(this@SplashActivity)) {
                                    binding.dividerTop.visibility = View.GONE
                                    binding.dividerMiddle.visibility = View.GONE
                                    binding.dividerBottom.visibility = View.GONE
                                    setEnterCodeState()
                                }
                            } catch (e: Exception) {
                            }
                        }, 500)
                    }
                })
                .duration(500)
                .playOn(binding.btnSplashStart)
        })
    }

    /**
     * Sends the fullName and email set by the validators. Only a 200 writes them into the stored
     * user and opens MainActivity without animation. Any other status or failure shows a toast and
     * keeps the form open, so the user can tap again.
     */
    private fun updateUserData() {
        loadingDialog = DialogHelper.showLoadingDialog(this)
        val api = ServiceHelper.getInstance()
        api.compeleteRegistration(fullName, email, object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>?,
                                    response: Response<ResponseBody?>?) {
                try {
                    dismissLoadingDialog()
                    if (response != null && response.code() == 200) {
                        val user = DatabaseHelper.getInstance().user
                        // fullName is written to both fullname and first name. phoneNumber is
                        // whatever the field last held in this activity; a logged-in start that
                        // skipped the phone and code steps keeps the stored phone.
                        user.fullname = fullName
                        user.setFirstName(fullName)
                        user.setEmail(email)
                        if (::phoneNumber.isInitialized)
                            user.setPhone(phoneNumber)
                        DatabaseHelper.getInstance().updateUser(user)
                        showMainActivity(false)
                    } else {
                        Toaster.show(this@SplashActivity, getString(R.string.connection_failed))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>?, t: Throwable?) {
                try {
                    dismissLoadingDialog()
                    Toaster.show(
                        this@SplashActivity,
                        getString(R.string.internet_connection_failed)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * verifyCode is assigned even when validation fails. Empty input and input shorter than 4
     * characters are rejected; for example, "123" shows the correct-code toast and "1234" passes.
     */
    private fun validateCode(): Boolean {
        verifyCode = binding.edtCode.text.toString()
        return if (TextUtils.isEmpty(verifyCode)) {
            Toaster.show(this, getString(R.string.splash_enter_code))
            false
        } else if (verifyCode.length < VALIDATION_CODE_LENGTH) {
            Toaster.show(this@SplashActivity, getString(R.string.splash_enter_code_correctly))
            false
        } else {
            true
        }
    }

    /**
     * Rejects only empty input. Any non-empty text is stored in email and sent as typed.
     */
    private fun validateEmail(): Boolean {
        email = binding.edtEmail.text.toString()
        return if (TextUtils.isEmpty(email)) {
            Toaster.show(this, getString(R.string.splash_enter_email))
            false
        } else {
            true
        }
    }

    /**
     * Rejects only empty input; fullName keeps the field's text either way.
     */
    private fun validateName(): Boolean {
        fullName = binding.edtName.text.toString()
        return if (TextUtils.isEmpty(fullName)) {
            Toaster.show(this, getString(R.string.splash_enter_name))
            false
        } else {
            true
        }
    }

    /**
     * phoneNumber is overwritten even when validation fails. Input of 10 characters fails the
     * length check, and 11 or more passes.
     */
    private fun validatePhoneNum(): Boolean {
        phoneNumber = binding.edtPhoneNum.text.toString()
        return if (TextUtils.isEmpty(phoneNumber)) {
            Toaster.show(this, getString(R.string.splash_enter_phoneNum))
            false
        } else if (phoneNumber.length < 11) {
            Toaster.show(this, getString(R.string.splash_enter_phoneNum_correctly))
            false
        } else {
            true
        }
    }
}
