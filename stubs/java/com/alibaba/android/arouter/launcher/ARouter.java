// Stand-in for ARouter 1.5's launcher: init() maps each @Route path to the manifest activity that carries it.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter instance = new ARouter();
    private static final Map<String, String> routes = new HashMap<>();
    private static Context appContext;

    public static void init(Application application) {
        appContext = application;
        routes.clear();
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) return;
            ClassLoader loader = application.getClassLoader();
            for (ActivityInfo activity : info.activities) {
                // @Route has CLASS retention, so it is read from the compiled class file, not by reflection.
                InputStream in = loader.getResourceAsStream(activity.name.replace('.', '/') + ".class");
                if (in == null) continue;
                try {
                    String path = routePath(new DataInputStream(new BufferedInputStream(in)));
                    if (path != null) routes.put(path, activity.name);
                } finally {
                    in.close();
                }
            }
        } catch (PackageManager.NameNotFoundException | IOException e) {
            throw new IllegalStateException("ARouter init failed", e);
        }
    }

    /**
     * Returns the instance even before init() has run. ARouter's getInstance() throws in that
     * case, while here a later navigation simply finds no route.
     */
    public static ARouter getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public void inject(Object thiz) {
        try {
            Class<?> syringe = Class.forName(thiz.getClass().getName() + "$$ARouter$$Autowired",
                    true, thiz.getClass().getClassLoader());
            ((ISyringe) syringe.getConstructor().newInstance()).inject(thiz);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "inject failed: " + thiz.getClass().getName(), e);
        }
    }

    /** No provider is registered here, so every service lookup finds none. */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    public Object navigation(Context context, Postcard postcard) {
        String target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        Context from = context != null ? context : appContext;
        Intent intent = new Intent().setClassName(from, target).putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
        return null;
    }

    /** Reads the path of a class-level @Route from the class file, or null when it has none. */
    private static String routePath(DataInputStream d) throws IOException {
        d.skipBytes(8);
        String[] utf8 = new String[d.readUnsignedShort()];
        for (int i = 1; i < utf8.length; i++) {
            int tag = d.readUnsignedByte();
            if (tag == 1) utf8[i] = d.readUTF();
            else if (tag == 5 || tag == 6) { d.skipBytes(8); i++; }
            else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20) d.skipBytes(2);
            else if (tag == 15) d.skipBytes(3);
            else d.skipBytes(4);
        }
        d.skipBytes(6);
        d.skipBytes(2 * d.readUnsignedShort());
        for (int members = 0; members < 2; members++) {
            for (int n = d.readUnsignedShort(); n > 0; n--) {
                d.skipBytes(6);
                for (int a = d.readUnsignedShort(); a > 0; a--) {
                    d.skipBytes(2);
                    d.skipBytes(d.readInt());
                }
            }
        }
        for (int a = d.readUnsignedShort(); a > 0; a--) {
            String name = utf8[d.readUnsignedShort()];
            int length = d.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name) && !"RuntimeVisibleAnnotations".equals(name)) {
                d.skipBytes(length);
                continue;
            }
            for (int n = d.readUnsignedShort(); n > 0; n--) {
                boolean route = ROUTE.equals(utf8[d.readUnsignedShort()]);
                for (int p = d.readUnsignedShort(); p > 0; p--) {
                    boolean path = "path".equals(utf8[d.readUnsignedShort()]) && route;
                    int tag = d.readUnsignedByte();
                    if (path && tag == 's') return utf8[d.readUnsignedShort()];
                    skipValue(d, tag);
                }
            }
        }
        return null;
    }

    private static void skipValue(DataInputStream d, int tag) throws IOException {
        if (tag == 'e') {
            d.skipBytes(4);
        } else if (tag == '@') {
            d.skipBytes(2);
            for (int p = d.readUnsignedShort(); p > 0; p--) {
                d.skipBytes(2);
                skipValue(d, d.readUnsignedByte());
            }
        } else if (tag == '[') {
            for (int n = d.readUnsignedShort(); n > 0; n--) skipValue(d, d.readUnsignedByte());
        } else {
            d.skipBytes(2);
        }
    }
}
