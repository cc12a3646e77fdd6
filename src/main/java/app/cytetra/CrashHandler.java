/*
 * Installs itself as the default handler for uncaught exceptions. On a crash it records package
 * and device details, shows a toast, writes a log file and ends the process. init() must be called
 * first: it keeps the previous default handler and stores the Context that the collection, toast
 * and file steps all use. uncaughtException calls handleException, which runs collectDeviceInfo,
 * starts the toast thread and calls saveCrashLog; that method reads the written file back.
 * deviceInfo is reused across calls, and its keys are overwritten rather than cleared.
 */
package app.cytetra;

import common.kit.util.toast.ToastUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.valrabex.core.EnhanceConfigHolder;

import com.example.chaoyun.WrapperApplication;
import com.ydmm.healthyar.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * API中描述未捕获异常由该方法处理需要一个实现的接口: Thread.UncaughtExceptionHandler
 *
 * 该类实现未捕获异常的处理，当程序发生Uncaught异常的时候，由该类来接管程序,并记录错误报告
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    // CrashHandler实例
    public static CrashHandler instance;

    // 程序的Context对象
    public Context context;

    // 系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultHandler;

    // 用来存储设备信息和异常信息
    public Map<String, String> deviceInfo = new HashMap<>();

    // 用于格式化日期,作为日志文件名的一部分
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        // The previous handler is kept before being replaced, so a crash that handleException
        // declines can still be passed on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, and then the saved handler
        // takes over if there is one. Every other path, including a null throwable with no saved
        // handler, falls through to the shutdown branch.
        if (!handleException(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause gives the toast thread started in handleException time to show its
                // message before the process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }

            // 退出程序
            finishAllActivities();
            // Tracked activities are finished and their list cleared before the process is killed.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            System.gc();
        }
    }

    /**
     * 自定义错误处理,收集错误信息、保存日志文件等操作均在此完成.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // 收集设备参数信息
        collectDeviceInfo(context);
        // 弹出提示给用户
        new Thread() {
            @Override
            public void run() {
                // A Toast needs a Looper on its thread, so this background thread prepares one and
                // then loops to keep it running while the toast shows.
                Looper.prepare();
                ToastUtils.show(context, context.getString(R.string.s_network_anomalies), 1);
                Looper.loop();
            }
        }.start();
        // 保存日志文件
        saveCrashLog(ex);

        return true;
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称
     */
    private String saveCrashLog(Throwable ex) {
        // The report starts with one key=value line per deviceInfo entry, in HashMap iteration
        // order, followed by the stack traces.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            // After the top-level trace, each cause in the chain is printed again on its own.
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // 记得关闭
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        // 保存文件
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The name joins the date text, which has one-second resolution, with the millisecond
            // timestamp, so two crashes in the same second still get different names.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            // When external storage is not mounted, nothing is written, yet the file name is still
            // returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The directory is the external storage root joined directly to
                // EnhanceConfigHolder.DOWNLOAD_DIR, and the file name is appended the same way; no
                // separator is added here.
                String path = Environment.getExternalStorageDirectory() + EnhanceConfigHolder.DOWNLOAD_DIR;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    // Bytes use the platform default charset, and readLogFile is called while this
                    // stream is still open.
                    fos.write(sb.toString().getBytes());
                    // 读取日志文件内容
                    readLogFile(path + fileName);
                } finally {
                    fos.close();
                }
            }
            return fileName;
        } catch (Exception e) {
            // Any failure while building the path or writing is logged and turns into a null
            // return; handleException ignores the return value either way.
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return null;
    }

    /**
     * 逐行读取日志文件，文件不存在时提示
     */
    private void readLogFile(String filePath) {
        // Reads the file back line by line as GBK; if the file is missing, it only shows a toast.
        File logFile = new File(filePath);
        if (logFile == null || !logFile.exists()) {
            Toast.makeText(context, "日志文件不存在！", 0).show();
            return;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(filePath);
            reader = new BufferedReader(new InputStreamReader(fis, "GBK"));
            String line = "";
            while ((line = reader.readLine()) != null) {

                line.toString();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 收集版本信息和设备参数信息
     *
     * @param context
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text "null", and versionCode is stored as
                // its decimal string.
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Each declared field of Build is read statically through reflection and stored under its
        // field name. A field that fails, for example one whose null value throws on toString, is
        // logged and the loop moves on.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                String info =  field.getName() + " : " + field.get(null);

            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * 关闭所有已记录的Activity并清空列表
     */
    public void finishAllActivities(){
        // Finishes each activity in WrapperApplication.activities by index and then empties the
        // list, so a second call has nothing to finish.
        for (int i = 0; i < WrapperApplication.activities.size(); i++) {
            WrapperApplication.activities.get(i).finish();
        }
        WrapperApplication.activities.clear();
    }
}
