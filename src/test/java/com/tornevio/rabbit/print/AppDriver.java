package com.tornevio.rabbit.print;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way a user would: it starts an activity, follows every
 * activity the app starts (and hands results back to the one that asked), clicks and types by
 * view id name, and lets the main looper and the app's background work (network calls to the
 * stand-in servers) run between steps. Used by the launcher and by the tests.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();

    private final Map<String, Outside> outside = new HashMap<>();

    /** Plays an app outside this one (camera, gallery, file picker) that is asked for a result. */
    public interface Outside {
        /** Handles the request and returns the result intent (null: RESULT_CANCELED). */
        Intent answer(Intent request) throws Exception;
    }

    /** Answers every startActivityForResult with this intent action from now on. */
    public void answer(String action, Outside answer) {
        outside.put(action, answer);
    }

    /** The user allows every permission the app asks for. */
    public AppDriver() {
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            // Android creates the manifest's content providers at start; Robolectric doesn't. Picasso needs its own.
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
            // The device's media store, which Robolectric lacks (the document list and the gallery ask it).
            Robolectric.setupContentProvider(HostStands.MediaStoreFiles.class, android.provider.MediaStore.AUTHORITY);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity start(Class<? extends Activity> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type), -1);
    }

    /** Starts an activity with the extras its caller would give it. */
    public Activity start(Intent intent) {
        return start(intent, -1);
    }

    private Activity start(Intent intent, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (requestCode >= 0 && !stack.isEmpty()) {
                // As on a device, an activity started for a result knows who asked (getCallingActivity).
                shadowOf(controller.get()).setCallingActivity(top().getComponentName());
            }
            stack.add(controller);
            requestCodes.add(requestCode);
            controller.setup();
            settle(300);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The system rebuilds the top screen from its saved state, as after a rotation. */
    public Activity recreate() {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        controller.recreate();
        settle(300);
        return controller.get();
    }

    /** The activity on top (the one the user sees). */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets queued main-thread work and background work run for about the given time. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Lets delayed main-thread work (postDelayed) come due. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle(100);
    }

    /** Starts the activities the top one asked for, and drops the finished ones. */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                ShadowActivity shadow = shadowOf(activity);
                ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
                if (forResult != null && launchable(forResult.intent)) {
                    start(forResult.intent, forResult.requestCode);
                    changed = true;
                    break;
                }
                if (forResult != null && outside.containsKey(forResult.intent.getAction())) {
                    Intent result;
                    try {
                        result = outside.get(forResult.intent.getAction()).answer(forResult.intent);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    shadow.receiveResult(forResult.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
                    changed = true;
                    break;
                }
            }
            for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    ShadowActivity shadow = shadowOf(activity);
                    int requestCode = requestCodes.get(i);
                    // the result goes back for the intent the activity was started with
                    Intent sent = stack.get(i).getIntent();
                    stack.get(i).pause().stop().destroy();
                    stack.remove(i);
                    requestCodes.remove(i);
                    if (requestCode >= 0 && i > 0) {
                        Activity caller = stack.get(i - 1).get();
                        shadowOf(caller).receiveResult(sent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    changed = true;
                }
            }
        }
    }

    private boolean launchable(Intent intent) {
        return intent.getComponent() != null
                && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    private int id(String name) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + name);
        }
        return id;
    }

    /** Finds a view by id name in the showing dialog, else in the top activity. */
    public View find(String name) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            View view = popup.getContentView().findViewById(id(name));
            if (view != null) {
                return view;
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View view = dialog.getWindow().getDecorView().findViewById(id(name));
            if (view != null) {
                return view;
            }
        }
        View view = top().findViewById(id(name));
        if (view == null) {
            throw new IllegalStateException("no view " + name + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    /**
     * Clicks the first shown view with this id (in a popup, a dialog, else the top activity), or the
     * nearest of its parents that takes clicks; with none shown, the first view with the id.
     */
    public void click(String name) {
        View view = shown(v -> v.getId() == id(name));
        view = view == null ? find(name) : listening(view);
        view.performClick();
        settle(300);
    }

    /** Clicks the item at this position of a list or grid: the first view in it that listens, else the list's own item click. */
    public void clickItem(String list, int position) {
        View parent = find(list);
        View item;
        if (parent instanceof androidx.recyclerview.widget.RecyclerView) {
            item = ((androidx.recyclerview.widget.RecyclerView) parent).getLayoutManager().findViewByPosition(position);
        } else {
            item = ((android.widget.AdapterView<?>) parent).getChildAt(position - ((android.widget.AdapterView<?>) parent).getFirstVisiblePosition());
        }
        if (item == null) {
            throw new IllegalStateException("no item " + position + " shown in " + list);
        }
        View listens = first(item, v -> v.hasOnClickListeners());
        if (listens != null) {
            listens.performClick();
        } else {
            android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) parent;
            adapterView.performItemClick(item, position, adapterView.getItemIdAtPosition(position));
        }
        settle(300);
    }

    /**
     * Clicks the first shown view (in a popup, a dialog, else the top activity) whose text is
     * this, or the nearest of its parents that listens for clicks (a list row).
     */
    public void clickText(String text) {
        View view = shown(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        if (view == null) {
            throw new IllegalStateException("no text " + text + " on " + top().getClass().getSimpleName());
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(300);
    }

    /** The first shown view that matches, in a showing popup, a showing dialog, else the top activity. */
    private View shown(java.util.function.Predicate<View> match) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup != null && popup.isShowing() ? first(popup.getContentView(), match) : null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            view = first(dialog.getWindow().getDecorView(), match);
        }
        return view != null ? view : first(top().getWindow().getDecorView(), match);
    }

    /** The first shown view in this tree that matches. */
    private static View first(View view, java.util.function.Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself if it takes clicks, else the nearest parent that does (a list row), else the view. */
    private static View listening(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.hasOnClickListeners()) {
                return v;
            }
        }
        return view;
    }

    /** Types into the text box with this id; with no id (""), into the focused one, else the first shown one. */
    public void type(String name, String text) {
        View box = name.isEmpty() ? shown(v -> v instanceof EditText && v.isFocused()) : find(name);
        ((EditText) (box == null ? shown(v -> v instanceof EditText) : box)).setText(text);
        settle(50);
    }

    public void back() {
        top().onBackPressed();
        settle(300);
    }

    /** Logs in on the login screen (on top) with the app's own login, and waits for the answer. */
    public void login(String phone, String password) {
        Dialog protocol = ShadowDialog.getLatestDialog();
        if (protocol != null && protocol.isShowing()) {
            click("yes");
        }
        type("et_login_account", phone);
        type("et_log_password", password);
        click("fb_login_login");
        settle(2000);
    }

    /**
     * Plays the WeChat app answering the sign-in request (SendAuth) for this user: it starts the
     * app's callback screen with the answer, as WeChat does.
     */
    public void weChatSignIn(String openId) {
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.errCode = 0;
        resp.openId = openId;
        resp.code = java.util.UUID.randomUUID().toString();
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        start(new Intent(RuntimeEnvironment.getApplication(), com.tornevio.rabbit.print.wxapi.WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 1));
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts that the top screen (and a showing dialog) shows, one line each. */
    public String screen() {
        StringBuilder out = new StringBuilder(top().getClass().getSimpleName()).append('\n');
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.append("[popup]\n");
            texts(popup.getContentView(), out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            out.append("[dialog ").append(dialog.getClass().getSimpleName()).append("]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        texts(top().getWindow().getDecorView(), out);
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = "";
            try {
                name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            } catch (RuntimeException e) {
                // an id made in code has no name
            }
            out.append("  ").append(name).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.webkit.WebView) {
            // the page a WebView shows: the text of the html it was given, else its address
            org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) view);
            String page = web.getLastLoadDataWithBaseURL() != null && web.getLastLoadDataWithBaseURL().data != null
                    ? web.getLastLoadDataWithBaseURL().data.replaceAll("(?s)<(style|title|script)[^>]*>.*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim()
                    : web.getLastLoadedUrl();
            out.append("  [page] ").append(page).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
