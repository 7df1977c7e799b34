/*
 * Runs a floating bubble as an overlay window drawn over other apps, plus a hidden remove target
 * meant for the bottom of the screen. On the first start request it inflates both views, themes
 * their images through ThemeManager and adds them to the WindowManager, with touches handed to a
 * ChatHeadTouchListener given this service. The screenSize field is shared by the edge-snapping
 * and centring methods and is refreshed on each configuration change. openOptions toggles
 * OptionsActivity through that activity's static instance and isVisible fields, passing the
 * bubble's side and the phone number from the start intent.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import black.caller.id.dialer.ios.iphone.R;
import black.caller.id.dialer.ios.iphone.ThemeManager;

public class ChatHeadService extends Service {

	WindowManager windowManager;
    RelativeLayout chatHeadView, removeView;
    private
    ImageView chatHeadImage;
    Point screenSize = new Point();

    ImageView removeImage;

    int savedX;
    int savedY;
    int viewWidth;
    int viewHeight;
    Resources resources;
    ThemeManager iconHelper;
    /**
     * Which screen half the bubble last snapped to; passed to OptionsActivity to pick its slide-in
     * direction.
     */
    private boolean onLeftSide = false;

    // distance between the chat head and edge when placed at either side
    int edgeMargin;
    /**
     * The string "null" is the default; OptionsActivity hides its note button when it receives it.
     */
    String phoneNumber = "null";

    @Override
    public void onCreate() {
        super.onCreate();
        // Raw pixels, not scaled by screen density.
        edgeMargin = 40;
        iconHelper = new ThemeManager(ChatHeadService.this);
        resources = iconHelper.getResources();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void addOverlayViews() {

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        //Inflate the removing view layout we created
        removeView = (RelativeLayout) inflater.inflate(R.layout.remove_layout, null);

        ////params for removeView
        WindowManager.LayoutParams paramRemove = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        // Specify the view position
        paramRemove.gravity = Gravity.TOP | Gravity.LEFT;
        // Initially invisible the remove view
        removeView.setVisibility(View.GONE);
        removeImage = (ImageView) removeView.findViewById(R.id.remove_img);
        removeImage.setImageDrawable(iconHelper.getDrawableByName("remove_img", resources));
        windowManager.addView(removeView, paramRemove);

        //Inflate the chat head layout we created
        chatHeadView = (RelativeLayout) inflater.inflate(R.layout.chathead, null);
        chatHeadImage = (ImageView) chatHeadView.findViewById(R.id.chathead_img);
        chatHeadImage.setImageDrawable(iconHelper.getDrawableByName("floater", resources));
        // getSize needs API 11 or later; older devices fall back to the deprecated width and
        // height getters.
        if (Build.VERSION.SDK_INT >= 11) {
            windowManager.getDefaultDisplay().getSize(screenSize);
        } else {
            int w = windowManager.getDefaultDisplay().getWidth();
            int h = windowManager.getDefaultDisplay().getHeight();
            screenSize.set(w, h);
        }

        ////params for chatHeadView
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        // Specify the view position
        params.gravity = Gravity.TOP | Gravity.LEFT;        //Initially view will be added to top-left corner
        // Starts at the right edge, partly off screen by edgeMargin. Example: width 1080 at
        // density 3 gives dpToPx(65) = 195, so x = 1080 - 195 + 40 = 925; a 1920 px height gives y
        // = 685.
        params.x = screenSize.x - dpToPx(65) + edgeMargin;
        params.y = (int) ((screenSize.y) / 2.8F);
        //Add the view to the window
        windowManager.addView(chatHeadView, params);

        chatHeadView.setOnTouchListener(new ChatHeadTouchListener(this));

        WindowManager.LayoutParams dummyParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        dummyParam.gravity = Gravity.TOP | Gravity.LEFT;

    }

	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

        //Get new device dimensions
        if (Build.VERSION.SDK_INT >= 11) {
            windowManager.getDefaultDisplay().getSize(screenSize);
        } else {
            int w = windowManager.getDefaultDisplay().getWidth();
            int h = windowManager.getDefaultDisplay().getHeight();
            screenSize.set(w, h);
        }

        // The params object is edited in place and passed back through updateViewLayout.
        WindowManager.LayoutParams chatHeadParams = (WindowManager.LayoutParams) chatHeadView.getLayoutParams();

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Pulls the bubble up when its bottom plus the bottom margin would fall below the
            // shorter landscape screen.
            if ((chatHeadParams.y + (chatHeadView.getHeight() + getBottomMargin())) > screenSize.y) {
                chatHeadParams.y = screenSize.y - (chatHeadView.getHeight() + getBottomMargin());
                windowManager.updateViewLayout(chatHeadView, chatHeadParams);
            }

            if ((chatHeadParams.x != 0 && chatHeadParams.x < screenSize.x)) {
                // Passing the full width makes snapToEdge take the right-hand branch, and
                // slideToRight then sets the right-edge position at once because width - 140 is
                // never greater than width.
                snapToEdge(screenSize.x);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait only a bubble lying beyond the new width is moved back.
            if (chatHeadParams.x > screenSize.x) {
                snapToEdge(screenSize.x);
            }
        }
    }
	
	//Orientation related methods
    //Method to keep Chat head on screen in case of screen rotation
    void snapToEdge(int x_cord_now) {
        // Picks the side by comparing the given x with half the screen width.
        if (x_cord_now <= screenSize.x / 2) {
            onLeftSide = true;
            slideToLeft(x_cord_now);
        } else {
            onLeftSide = false;
            slideToRight(x_cord_now);
        }
    }

    private void slideToLeft(final int x_cord_now) {
        final int x = screenSize.x - x_cord_now;
        // The condition holds when x_cord_now exceeds 140 px, and then the slide is animated;
        // closer in, the bubble is set to -edgeMargin at once.
        if (screenSize.x - 140 > x) {
            new SlideLeftTimer(ChatHeadService.this, 100, 5, x).start();
        } else {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) chatHeadView.getLayoutParams();
            params.x = -edgeMargin;
            windowManager.updateViewLayout(chatHeadView, params);
        }
    }

    private void slideToRight(final int x_cord_now) {
        Log.d("_!x_cord_now", "" + x_cord_now);

        // Animates when the bubble is more than 140 px short of the right edge; otherwise it is
        // placed at once, overhanging the right edge by edgeMargin.
        if (screenSize.x - 140 > x_cord_now) {
            new SlideRightTimer(ChatHeadService.this, 100, 5, x_cord_now).start();
        } else {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) chatHeadView.getLayoutParams();
            params.x = screenSize.x - chatHeadView.getWidth() + edgeMargin;
            windowManager.updateViewLayout(chatHeadView, params);
        }
    }

    /**
     * Damped cosine: amp at dts 0 and about 0.40 amp at dts 10 (e^-0.55 = 0.577, cos 0.8 = 0.697),
     * shrinking toward 0 as dts grows.
     */
    final double decayWave(long dts, long amp) {
        return amp * Math.exp(-0.055 * dts) * Math.cos(0.08 * dts);
    }

    final int getBottomMargin() {
        // 25 dp rounded up to whole pixels, for example 66 at density 2.625.
        return (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
    }

    final void openOptions() {
        // Acts as a toggle: a visible options screen is closed, otherwise a new one is started.
        if (OptionsActivity.isVisible) {
        	OptionsActivity.instance.onBackPressed();
        	OptionsActivity.instance = null;
        	// Boolean.parseBoolean(null) returns false, so this clears the flag.
        	OptionsActivity.isVisible = Boolean.parseBoolean(null);
        } else {
        	Intent intent = new Intent(ChatHeadService.this, OptionsActivity.class);
        	// NEW_TASK is required when starting an activity from a service context.
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	intent.putExtra("animation", onLeftSide);
        	intent.putExtra("number", phoneNumber);
        	startActivity(intent);
		}
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 65 dp at density 1.5 gives
        // 97.5 + 0.5 = 98.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5);
    }

    final void centerRemoveView() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) removeView.getLayoutParams();
        // Centres the remove target horizontally and rests it getBottomMargin px above the bottom.
        int x = (screenSize.x - removeView.getWidth()) / 2;
        int y = screenSize.y - (removeView.getHeight() + getBottomMargin());
        params.x = x;
        params.y = y;
        windowManager.updateViewLayout(removeView, params);
    }

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

    @Override
    public int onStartCommand(Intent intent, int paramInt1, int paramInt2) {
        if (intent != null) {
            // Overwrites the "null" default with whatever the intent carries.
            phoneNumber = intent.getStringExtra("number");
        }
        int i = paramInt2 != 1 ? 2 : 1;
        // startId 1 marks the first start since creation, so the overlay views are added once;
        // later starts only refresh phoneNumber.
        if (paramInt2 == 1) {
            addOverlayViews();
            return super.onStartCommand(intent, paramInt1, paramInt2);
        }
        return i;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception ends the cleanup silently, skipping the remaining steps.
        try {
            if (chatHeadView != null) {
                Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                fadeOut.setDuration(300);
                chatHeadView.startAnimation(fadeOut);
                // The delay matches the 300 ms fade, so the runnable runs after the animation.
                new Handler().postDelayed(new RemoveViewRunnable(this), 300);
            }
            iconHelper.reset();
            chatHeadImage.setImageBitmap(null);
            removeImage.setImageBitmap(null);
            iconHelper = null;
            resources = null;

            if (removeView != null) {
                windowManager.removeView(removeView);
            }

        } catch (Exception e) {
        }

    }
}
