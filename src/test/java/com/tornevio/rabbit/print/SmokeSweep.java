package com.tornevio.rabbit.print;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** Throw-away smoke sweep: opens every activity, dialog, popup and fragment and prints what throws. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SmokeSweep {
    private static final String P = "com.tornevio.rabbit.print.";

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> items() throws Exception {
        List<Object[]> out = new ArrayList<>();
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher m = Pattern.compile("<activity\\s+android:name=\"([^\"]+)\"").matcher(manifest);
        while (m.find()) {
            String n = m.group(1);
            out.add(new Object[]{"A:" + (n.startsWith(".") ? P + n.substring(1) : n)});
        }
        for (String v : new String[]{"isPicPrint", "isTUYA", "isWenzi", "isSucai", "isTiyan", "isWendang", "text", "json_data"}) {
            out.add(new Object[]{"A:" + P + "index.GraphicEditorActivity#" + v});
        }
        try (java.util.stream.Stream<Path> s = Files.list(Paths.get("src/main/java/com/tornevio/rabbit/print/dialogs"))) {
            s.map(p -> p.getFileName().toString()).filter(f -> f.endsWith(".java")).sorted()
                    .forEach(f -> out.add(new Object[]{"D:" + P + "dialogs." + f.replace(".java", "")}));
        }
        out.add(new Object[]{"D:me.alnerix.imaging.IMGTextEditDialog"});
        for (String pop : new String[]{"Classpop", "Bookpop", "Filterspop", "Stagepop"}) {
            out.add(new Object[]{"P:" + P + "customView." + pop});
        }
        for (String f : new String[]{"IndexFragment", "HaiwaiIndexFragment", "XiaofeiIndexFragment", "NewIndexFragment",
                "SettingFragment", "IndexFragmentSubitem", "IndexFragmentSubitem3", "MaterialFragment", "NewMaterialFragment",
                "TagFragment", "BoardFragment"}) {
            out.add(new Object[]{"F:" + P + "fragment." + f});
        }
        String only = System.getProperty("sweep");
        if (only != null && !only.isEmpty()) {
            out.removeIf(o -> !Pattern.compile(only).matcher((String) o[0]).find());
        }
        return out;
    }

    private final String item;
    private Stands stands;

    public SmokeSweep(String item) {
        this.item = item;
    }

    @Before
    public void up() throws Exception {
        stands = Stands.start();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        if (System.getProperty("sweepNoLogin") == null) {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL("http://api.printer.example:8686/account/authen/app/user/thirdLogin").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write("{\"openType\":\"wx\",\"openId\":\"sweep\"}".getBytes("UTF-8"));
            String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(body).getJSONObject("data");
            com.tornevio.rabbit.print.bean.AppLoginData.getinstance().setLoginInfoBean(
                    data.toJavaObject(com.tornevio.rabbit.print.bean.LoginInfoBean.class));
        }
    }

    @After
    public void down() {
        stands.stop();
    }

    @Test
    public void open() {
        String kind = item.substring(0, 1);
        String name = item.substring(2);
        try {
            switch (kind) {
                case "A": activity(name); break;
                case "D": dialog(name); break;
                case "P": popup(name); break;
                default: fragment(name); break;
            }
            System.out.println("SWEEP " + item + " : OK");
        } catch (Throwable t) {
            report(t);
        }
    }

    private void report(Throwable t) {
        StringBuilder b = new StringBuilder("SWEEP " + item + " : FAIL\n");
        Throwable c = t;
        int depth = 0;
        while (c != null && depth++ < 6) {
            b.append("    ").append(c).append('\n');
            int shown = 0;
            for (StackTraceElement e : c.getStackTrace()) {
                String cl = e.getClassName();
                if ((cl.startsWith("com.tornevio") || cl.startsWith("me.alnerix") || cl.startsWith("com.example")
                        || cl.startsWith("butterknife") || shown == 0) && shown < 8) {
                    b.append("        at ").append(e).append('\n');
                    shown++;
                }
            }
            c = c.getCause() == c ? null : c.getCause();
        }
        System.out.println(b);
    }

    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String image() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sweep.png");
        Bitmap bm = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.RED);
        try (FileOutputStream o = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f.getPath();
    }

    @SuppressWarnings("unchecked")
    private void activity(String name) throws Exception {
        String variant = null;
        if (name.contains("#")) {
            variant = name.substring(name.indexOf('#') + 1);
            name = name.substring(0, name.indexOf('#'));
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        String simple = cls.getSimpleName();
        String img = image();
        switch (simple) {
            case "CameraActivity": i.putExtra("outputFilePath", new File(RuntimeEnvironment.getApplication().getCacheDir(), "cam.jpg").getPath()); break;
            case "WebPageActivity": i.putExtra("URL", "https://www.baidu.com/"); break;
            case "ServieceActivity": i.putExtra("type", "user-question"); break;
            case "BoardEditActivity":
            case "BoardOtherEditActivity":
                i.putExtra("Bottom", "http://images.example/b.png").putExtra("Focus", "http://images.example/f.png")
                        .putExtra("Top", "http://images.example/t.png").putExtra("Dx", 10).putExtra("Dy", 10)
                        .putExtra("Dw", 100).putExtra("Dh", 50).putExtra("bigurl", "http://images.example/big.png");
                break;
            case "Xiehouyu2Activity": {
                com.tornevio.rabbit.print.bean.XiehouyuBean x = new com.tornevio.rabbit.print.bean.XiehouyuBean();
                x.allegories = new ArrayList<>();
                i.putExtra("data", x);
                break;
            }
            case "Jinyici2Activity": {
                com.tornevio.rabbit.print.bean.JinyiciBean.Synonyms s = new com.tornevio.rabbit.print.bean.JinyiciBean.Synonyms();
                s.words = "高兴"; s.synonym = "快乐,开心"; s.antonym = "难过"; s.correlation = "";
                i.putExtra("data", s);
                break;
            }
            case "QuestionlistActivity": i.putExtra("knowledgeIds", new ArrayList<>(Arrays.asList(1))); break;
            case "PenBannerActivity":
            case "BannerActivity": i.putExtra("textpath", "hello"); break;
            case "QuestioninfoActivity": i.putExtra("url", "https://www.baidu.com/"); break;
            case "pdfActivity": i.putExtra("mpath", new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.pdf").getPath()); break;
            case "MathActivity": i.putExtra("title", "加法").putExtra("id", "1").putExtra("grade", "1"); break;
            case "PreviewActivity": i.putExtra("imagePath", img).putExtra("width", 200).putExtra("height", 100).putExtra("type", 1); break;
            case "PictureActivity": i.putExtra("img_path", img); break;
            case "CorpActivity": i.putExtra("uri", "file://" + img).putExtra("path", img); break;
            case "SoutiActivity":
            case "SearchProblemActivity":
            case "Souti2Activity": i.putExtra("html", "<p>1+1=?</p>").putExtra("answer", true).putExtra("question", true); break;
            case "GraffitiActivity": i.putExtra("ImagePath", img).putExtra("number", "0.0"); break;
            case "NoteEditorActivity": i.putExtra("image", "http://images.example/note.png"); break;
            case "TagEditActivity": i.putExtra("bigurl", "http://images.example/big.png"); break;
            case "FileActivity": {
                File t = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.txt");
                Files.write(t.toPath(), "hello".getBytes("UTF-8"));
                i.putExtra("path", t.getPath());
                break;
            }
            case "SectionlistActivity": i.putExtra("subjectId", 1).putExtra("phaseId", 1).putExtra("subjectName", "数学"); break;
            case "SoundRecordingActivity": i.putExtra("isMain", true); break;
            case "GraphicEditorActivity":
                if (variant != null) {
                    switch (variant) {
                        case "isSucai": i.putExtra("isSucai", true).putExtra("drawablepath", img); break;
                        case "isTiyan":
                        case "isWendang": i.putExtra(variant, true).putStringArrayListExtra("drawablelist", new ArrayList<>(Arrays.asList(img))); break;
                        case "text": i.putExtra("text", "hello").putExtra("textsize", 19); break;
                        case "json_data": i.putExtra("json_data", "[]"); break;
                        default: i.putExtra(variant, true);
                    }
                }
                break;
            default:
        }
        Activity a = Robolectric.buildActivity(cls, i).setup().get();
        settle(1500);
        lists(a.getWindow().getDecorView());
    }

    /** Lays the tree out and prints how many children each list/pager got (did item layouts inflate?). */
    private void lists(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder b = new StringBuilder();
        walk(root, b);
        System.out.println("SWEEPLISTS " + item + " :" + b);
    }

    private void walk(View v, StringBuilder b) {
        if (v instanceof android.widget.AdapterView || v instanceof androidx.recyclerview.widget.RecyclerView
                || v instanceof androidx.viewpager.widget.ViewPager) {
            String id = v.getClass().getSimpleName();
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                // id set in code
            }
            b.append(' ').append(id).append('=').append(((android.view.ViewGroup) v).getChildCount());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) {
                walk(((android.view.ViewGroup) v).getChildAt(k), b);
            }
        }
    }

    private static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static Object arg(Class<?> t, Activity host) throws Exception {
        if (Activity.class.isAssignableFrom(t) || t == android.content.Context.class) return host;
        if (t == String.class) return "hello";
        if (t == int.class) return 1;
        if (t == boolean.class) return false;
        if (t == List.class) return new ArrayList<>();
        if (t.isInterface()) {
            return Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[]{t}, (p, m, a) -> {
                if (m.getDeclaringClass() == Object.class) {
                    return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 1 : "proxy";
                }
                Class<?> r = m.getReturnType();
                return r == boolean.class ? false : r == int.class ? 0 : null;
            });
        }
        return null;
    }

    private void dialog(String name) throws Exception {
        Class<?> cls = Class.forName(name);
        AppCompatActivity host = host();
        if (cls.getSimpleName().equals("DialogManager")) {
            for (Method m : cls.getDeclaredMethods()) {
                if (!Modifier.isStatic(m.getModifiers()) || !Modifier.isPublic(m.getModifiers())) continue;
                Object[] a = new Object[m.getParameterTypes().length];
                for (int k = 0; k < a.length; k++) {
                    Class<?> t = m.getParameterTypes()[k];
                    a[k] = t == String[].class ? new String[]{android.Manifest.permission.CAMERA} : arg(t, host);
                }
                try {
                    m.invoke(null, a);
                    settle(100);
                    System.out.println("SWEEP " + item + "." + m.getName() + " : OK");
                } catch (Throwable t) {
                    System.out.println("SWEEP " + item + "." + m.getName() + " : FAIL");
                    report(t);
                }
            }
            return;
        }
        Throwable first = null;
        for (Constructor<?> c : cls.getConstructors()) {
            Object[] a = new Object[c.getParameterTypes().length];
            for (int k = 0; k < a.length; k++) a[k] = arg(c.getParameterTypes()[k], host);
            try {
                Dialog d = (Dialog) c.newInstance(a);
                d.show();
                settle(200);
                System.out.println("SWEEP " + item + Arrays.toString(c.getParameterTypes()) + " : shown");
            } catch (Throwable t) {
                System.out.println("SWEEP " + item + Arrays.toString(c.getParameterTypes()) + " : FAIL");
                report(t);
                if (first == null) first = t;
            }
        }
        if (first != null) throw new RuntimeException("see above", first);
    }

    private void popup(String name) throws Exception {
        Class<?> cls = Class.forName(name);
        AppCompatActivity host = host();
        Constructor<?> c = cls.getConstructors()[0];
        Object[] a = new Object[c.getParameterTypes().length];
        for (int k = 0; k < a.length; k++) a[k] = arg(c.getParameterTypes()[k], host);
        PopupWindow p = (PopupWindow) c.newInstance(a);
        View anchor = host.findViewById(android.R.id.content);
        p.showAsDropDown(anchor);
        settle(200);
    }

    private void fragment(String name) throws Exception {
        Class<?> cls = Class.forName(name);
        Fragment f;
        try {
            f = (Fragment) cls.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            f = (Fragment) cls.getConstructor(String.class).newInstance("1");
        }
        FragmentActivity host = host();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        settle(1500);
        lists(host.getWindow().getDecorView());
    }
}
