package com.lanrator.utils;

import android.os.Handler;
import android.util.Log;

import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;

public class QiniuUpload {

    private static QiniuUpload qiniuUpload;
    // Every upload goes to the cloud storage's upload host, the upload_host setting
    // ("http://" or "https://" and the host), over https only where the setting says so.
    private static final String UPLOAD_HOST = JiankanApplication.getInstance().getString(R.string.upload_host);
    private static final boolean USE_HTTPS = UPLOAD_HOST.startsWith("https://");
    private static final Zone UPLOAD_ZONE = new FixedZone(new String[]{UPLOAD_HOST.replaceFirst("^https?://", "")});
    private UploadManager uploadManager = new UploadManager(new Configuration.Builder()
            .useHttps(USE_HTTPS).zone(UPLOAD_ZONE).build());
    public static QiniuUpload getInstance(){
        if(qiniuUpload==null){
            qiniuUpload = new QiniuUpload();
        }
        return qiniuUpload;
    }


    public void UploadImageDelay(final String path, final String key, final String token, final UpCompletionHandler upCompletionHandler){
        // The Handler binds to the calling thread's Looper, so these methods must run on a thread
        // that has one. Upload starts after 5 seconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The manager is read when the task runs, not when it is posted: the default one,
                // or the one the last UploadFile built.
                uploadManager.put(path,key, token,upCompletionHandler, null);
            }
        },5000);
    }

    public void UploadImageFileDelay(final File imageFile, final String key, final String token, final UpCompletionHandler upCompletionHandler){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadManager.put(imageFile,key, token,upCompletionHandler, null);
            }
        },5000);
    }

    public void UploadImage(String path, String key, String token, UpCompletionHandler upCompletionHandler){
        // Both overloads use the default manager or the one the last UploadFile built, with no upload options.
        uploadManager.put(path,key, token,upCompletionHandler, null);
    }
    public void UploadImage(File file, String key, String token, UpCompletionHandler upCompletionHandler){
        uploadManager.put(file,key, token,upCompletionHandler, null);
    }


    public void UploadFile(String path, String key, String token, UpCompletionHandler upCompletionHandler, UploadOptions uploadOptions){

        Recorder recorder = null;
        try {
            // The temp file only finds the cache directory for the progress records, and is deleted
            // then. If it fails, recorder stays null and uploads cannot resume.
            File f = File.createTempFile("qiniu_"+key, ".tmp");
            String parentPath = f.getParent();
            f.delete();
            recorder = new FileRecorder(parentPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        KeyGenerator keyGen = new KeyGenerator(){
            @Override
            public String gen(String key, File file){
                // The record name is key, "_._", then the file's absolute path reversed. Key "a"
                // with path "/x/y" gives "a_._y/x/", so the same key with different files keeps
                // separate progress.
                String customerChunkInfoFileName = key+"_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                Log.e("YHK",customerChunkInfoFileName);
                Log.e("YHK111",customerChunkInfoFileName);
                return customerChunkInfoFileName;
            }
        };
        // Files over 1 MiB go up in 512 KiB chunks. Timeouts are in seconds.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024) // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024) // 启用分片上传阀值
                .connectTimeout(10)
                .useHttps(USE_HTTPS)
                .responseTimeout(60)
                .recorder(recorder) // 记录上传进度文件
                .recorder(recorder, keyGen) // keyGen 用于生成上传进度记录文件的文件名
                .zone(UPLOAD_ZONE)                    //设置上传区域
                .build();
        // Each call replaces the shared manager, and the other upload methods use it from then on.
        uploadManager = new UploadManager(config);
        uploadManager.put(path,key, token,upCompletionHandler, uploadOptions);
    }


    public void UploadFile(String path, String key, String token, UpCompletionHandler upCompletionHandler){
        UploadFile( path, key, token,  upCompletionHandler,null);
    }

}
