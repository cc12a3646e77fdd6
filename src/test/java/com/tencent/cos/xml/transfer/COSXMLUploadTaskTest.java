package com.tencent.cos.xml.transfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class COSXMLUploadTaskTest {
    @Test
    public void anUploadAnswersFromTheGivenFile() throws IOException {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1234]);
        }
        CosXmlService service = new CosXmlService(RuntimeEnvironment.getApplication(),
                new CosXmlServiceConfig.Builder().setRegion("ap-guangzhou").isHttps(true).builder(), null);
        TransferManager manager = new TransferManager(service, new TransferConfig.Builder().build());
        final List<String> events = new ArrayList<>();
        CosXmlResultListener results = new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                events.add("ok " + ((COSXMLUploadTask.COSXMLUploadTaskResult) result).accessUrl);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                events.add("fail " + clientException.errorCode);
            }
        };

        COSXMLUploadTask task = manager.upload("bucket-1250000000", "superapp_7_1.mp4", video.getPath(), null);
        task.setCosXmlProgressListener((complete, target) -> events.add(complete + "/" + target));
        task.setCosXmlResultListener(results);
        COSXMLUploadTask missing = manager.upload("bucket-1250000000", "x.mp4", video.getPath() + ".gone", null);
        missing.setCosXmlResultListener(results);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, events.size());
        assertEquals("1234/1234", events.get(0));
        assertEquals("ok https://bucket-1250000000.cos.ap-guangzhou.myqcloud.com/superapp_7_1.mp4", events.get(1));
        assertEquals("fail " + COSXMLUploadTask.INVALID_ARGUMENT, events.get(2));
    }
}
