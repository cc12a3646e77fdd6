/*
 * Shows a named PDF from a trader folder on external storage, downloading it first when absent.
 * openPdf returns if storage is not mounted, opens the file through createViewIntent if it exists,
 * and otherwise calls downloadPdf. downloadPdf fetches the URL with OkHttp on a background thread,
 * writes the body to the same path and then opens it. Both methods build the path as storage root
 * + "/trader/" + name + ".PDF", so the same name finds a downloaded copy on later calls.
 */
package app.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PdfOpener {

    public Context context;

    public PdfOpener(Context context) {
        this.context = context;
    }

    /**
     * 查询SD卡
     */
    private String queryStorageRoot() {
        // With storage unmounted sdDir stays null and toString throws, so callers must check the
        // mounted state first; openPdf does, and in downloadPdf the call sits inside the try.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        File sdDir = null;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }

    public void downloadPdf(String pdf,String pdfName){
        Request request = new Request.Builder().url(pdf)
                .get()
                .build();
        OkHttpClient client = new OkHttpClient();
        Call mcall = client.newCall(request);
        // Callbacks run on an OkHttp thread; a failed request reaches the empty onFailure, and a
        // non-2xx response is closed before any file is touched.
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException{
                InputStream is = null;
                byte[] bytes = new byte[1024];
                int len;
                FileOutputStream fos = null;
                File file = null;
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                try{
                    is = response.body().byteStream();
                    String filePath = queryStorageRoot() + "/trader/" + pdfName + ".PDF";
                    file = new File(filePath);
                    // The trader directory is created if missing. An
                    // existing file is overwritten.
                    file.getParentFile().mkdirs();
                    fos = new FileOutputStream(file);
                    // Copies the body 1024 bytes at a time until read returns -1.
                    while ((len = is.read(bytes)) != -1){
                        fos.write(bytes,0,len);
                    }
                    fos.flush();
                    if (file.exists()) {
                        //如果SD卡中PDF存在弹出系统窗口选择打开方式
                        Intent intent = createViewIntent(filePath);
                        context.startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Deleting a partial file means the next openPdf sees no file and downloads
                    // again instead of opening a truncated copy.
                    if (file != null) file.delete();
                } finally {
                    try{
                        if(is != null) is.close();
                    }catch (IOException e){
                    }
                    try {
                        if(fos != null) fos.close();
                    }catch (IOException e){
                    }
                }
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the viewer start from a non-Activity context, including from the
     * download callback.
     */
    public Intent createViewIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
        return intent;
    }

    public void openPdf(String pdf,String pdfName)
    {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        String filePath = queryStorageRoot() + "/trader/" + pdfName + ".PDF";
        File file = new File(filePath);
        if (file.exists()) {
            //如果SD卡中PDF存在弹出系统窗口选择打开方式
            Intent intent = createViewIntent(filePath);
            context.startActivity(intent);
        } else {
            //如果SD卡中没有PDF则去下载然后打开
            downloadPdf(pdf,pdfName);
        }
    }

}
