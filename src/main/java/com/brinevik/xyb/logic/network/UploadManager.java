/*
 * Uploads local audio and image files to an OSS bucket through the OSS Android SDK and reports the
 * result through UploadCallBack. The constructor builds one client from the STS credentials held
 * by the application object. Each upload first checks how old the stored credentials are. It then
 * uses the file suffix to pick a content type and, for images, a compressed copy, and sends an
 * asynchronous put whose object key is a timestamp prefix plus the given name. When the
 * credentials are too old or missing, it calls HttpUtil.ossInfoRequest() and reports failure at
 * once without trying the upload.
 */
package com.brinevik.xyb.logic.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.brinevik.xyb.entity.OSSInfoEntity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.util.ImageCompressUtils;
import com.brinevik.xyb.util.LoggerUtil;
import com.brinevik.xyb.util.PathUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.util.utils.HttpUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadManager {
    /**
     * Stays null when the application had no OSS info at construction; both upload overloads then
     * take their else branch.
     */
    private OSS oss;
    private OSSInfoEntity ossInfo;
    private static UploadManager instance;
    /**
     * ossInfo and oss are assigned only here, so a manager keeps the credentials it was built with
     * for its whole life.
     */
    public UploadManager() {
        ossInfo = XYBApplication.getInstance().getOssInfo();
        if(ossInfo==null) return;
        // The key id, secret and security token all come from the same OSSInfoEntity; the client
        // is built only when that entity exists.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getAccessKeyId(),ossInfo.getAccessKeySecret(), ossInfo.getSecurity());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15*1000); // 连接超时15秒
        conf.setSocketTimeout(15*1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        conf.setIpWithHeader(ossInfo.getBuketName()); // endpoint 为 IP 时 SDK 以此为 Host 头，不设则不发请求
        OSSLog.enableLog();
        oss = new OSSClient(XYBApplication.getInstance(),ossInfo.getEndPoint() , credentialProvider, conf);
    }

    public void uploadFile(String filePath,String fileName,final UploadCallBack callBack){
        //距上次获取ossinfo超过3480秒，重新请求ossinfo
        if((System.currentTimeMillis()-SharedPreferenceUtils.getLong("xyt_qlEQk7oFPi",XYBApplication.getInstance()))>3480*1000){
            // The gap is in milliseconds: 3480 * 1000 = 3,480,000 ms, or 58 minutes. Past that,
            // the upload is not attempted and onFailure fires synchronously on the calling thread,
            // so callBack must be non-null on this path.
            HttpUtil.ossInfoRequest();
            callBack.onFailure();
            return;
        }
        LoggerUtil.d("PutObject", "filePath-->" + filePath);
        File file = null;
        // Both must be present; the constructor leaves oss null whenever ossInfo was missing.
        if(ossInfo!=null&&oss!=null){
            ObjectMetadata metadata = new ObjectMetadata();
            // Precondition: filePath contains a dot, otherwise lastIndexOf returns -1 and
            // substring throws. The suffix keeps the dot and is case-sensitive: '/a.b/photo.jpg'
            // yields '.jpg', while 'photo.JPG' falls to default with no content type and no
            // compression.
            String suffix = filePath.substring(filePath.lastIndexOf("."),filePath.length());
            switch (suffix){
                case ".mp3"://音频-不需要压缩
                    metadata.setContentType("audio/mp3");
                    break;
                case ".webp"://webp-转为jpg压缩
                case ".jpg"://jpg图片-压缩
                    metadata.setContentType("image/jpeg");
                    // The compressed copy is written to a fresh path from FileUtil, so the source
                    // file is left untouched.
                    String outputPath = FileUtil.getNewFile();
                    File inFile = new File(filePath);
                    File outFile = new File(outputPath);
                    file = ImageCompressUtils.compressBitmapToFile(inFile,outFile);
                    break;
                default:
                    break;
            }
            //文件未生成或是压缩后文件大小为0，直接使用原文件
            if(file==null||file.length()==0){
                // Only an empty output file is deleted here; when compression returned null there
                // is nothing to clean up. The metadata keeps image/jpeg even when the original
                // .webp is sent.
                if(file!=null&&file.exists())
                    file.delete();
                file = new File(filePath);
            }
            // getObjectKey runs once per upload, so each request gets a new millisecond-prefixed
            // key.
            PutObjectRequest put = new PutObjectRequest(ossInfo.getBuketName(), getObjectKey(fileName), file.getPath(),metadata);
            // 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    LoggerUtil.d("PutObject", "onProgress");
                    // Byte counts from the SDK are forwarded unchanged to the caller.
                    if(callBack!=null)
                        callBack.onProgress(currentSize,totalSize);
                }
            });
            // Returns immediately; the outcome arrives later through onSuccess or onFailure below.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LoggerUtil.d("PutObject", "UploadSuccess");
                    LoggerUtil.d("ETag", result.getETag());
                    LoggerUtil.d("RequestId", result.getRequestId());
                    if(callBack!=null){
                        // The returned URL is the fixed media host prefix plus the key actually
                        // sent. For example, key '123456.avatar.jpg' gives that prefix followed by
                        // '123456.avatar.jpg'.
                        String url = "https://media.example/"+request.getObjectKey();
                        callBack.onSuccess(url);
                    }

                }
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        LoggerUtil.e("ErrorCode", serviceException.getErrorCode());
                        LoggerUtil.e("RequestId", serviceException.getRequestId());
                        LoggerUtil.e("HostId", serviceException.getHostId());
                        LoggerUtil.e("RawMessage", serviceException.getRawMessage());
                    }
                    // The caller learns only that the upload failed; the exception details go to
                    // the log.
                    if(callBack!=null)
                        callBack.onFailure();
                }
            });
        }else{
            // Reached when the constructor found no OSS info; a new info request is started, but
            // this call still fails.
            HttpUtil.ossInfoRequest();
            callBack.onFailure();
        }
    }

    /**
     * Same flow as the three-argument overload, except that .jpg and .webp files are compressed
     * only when needCompress is true. With false, file stays null and the original is uploaded as
     * image/jpeg.
     */
    public void uploadFile(boolean needCompress,String filePath,String fileName,final UploadCallBack callBack){
        //距上次获取ossinfo超过3480秒，重新请求ossinfo
        if((System.currentTimeMillis()-SharedPreferenceUtils.getLong("xyt_qlEQk7oFPi",XYBApplication.getInstance()))>3480*1000){
            HttpUtil.ossInfoRequest();
            callBack.onFailure();
            return;
        }
        LoggerUtil.d("PutObject", "filePath-->" + filePath);
        File file = null;
        if(ossInfo!=null&&oss!=null){
            ObjectMetadata metadata = new ObjectMetadata();
            String suffix = filePath.substring(filePath.lastIndexOf("."),filePath.length());
            switch (suffix){
                case ".mp3"://音频-不需要压缩
                    metadata.setContentType("audio/mp3");
                    break;
                case ".webp"://webp-转为jpg压缩
                case ".jpg"://jpg图片-压缩
                    if(needCompress){
                        //需要压缩时才压缩
                        String outputPath = FileUtil.getNewFile();
                        File inFile = new File(filePath);
                        File outFile = new File(outputPath);
                        file = ImageCompressUtils.compressBitmapToFile(inFile,outFile);
                    }
                    metadata.setContentType("image/jpeg");
                    break;
                default:
                    break;
            }
            //文件未生成或是压缩后文件大小为0，直接使用原文件
            if(file==null||file.length()==0){
                if(file!=null&&file.exists())
                    file.delete();
                file = new File(filePath);
            }
            PutObjectRequest put = new PutObjectRequest(ossInfo.getBuketName(), getObjectKey(fileName), file.getPath(),metadata);
            // 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    LoggerUtil.d("PutObject", "onProgress");
                    if(callBack!=null)
                        callBack.onProgress(currentSize,totalSize);
                }
            });
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LoggerUtil.d("PutObject", "UploadSuccess");
                    LoggerUtil.d("ETag", result.getETag());
                    LoggerUtil.d("RequestId", result.getRequestId());
                    if(callBack!=null){
                        String url = "https://media.example/"+request.getObjectKey();
                        callBack.onSuccess(url);
                    }

                }
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        LoggerUtil.e("ErrorCode", serviceException.getErrorCode());
                        LoggerUtil.e("RequestId", serviceException.getRequestId());
                        LoggerUtil.e("HostId", serviceException.getHostId());
                        LoggerUtil.e("RawMessage", serviceException.getRawMessage());
                    }
                    if(callBack!=null)
                        callBack.onFailure();
                }
            });
        }else{
            HttpUtil.ossInfoRequest();
            callBack.onFailure();
        }
    }
    /**
     * If FileUtil.getFileType accepts the path, decodes the file and rewrites it as a quality-100
     * JPEG at a path built from PathUtils.getImageFolder() under external storage. On an
     * IOException, or when the check is false, the original path is returned.
     */
    private File isWebp(String filePath){
        if(FileUtil.getFileType(filePath)){
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            File imageFile = new File(Environment.getExternalStorageDirectory() + "/xyb/" + PathUtils.getImageFolder());
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)){
                    bos.flush();
                }
                bos.close();
                return imageFile;
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                // The bitmap is recycled on both the success and the exception path, after the
                // JPEG bytes have been written.
                if(bitmap!=null)
                    bitmap.recycle();
            }
        }
        return new File(filePath);
    }
    /**
     * Prefixes the caller's name with the current epoch milliseconds and a dot, e.g. time 123456
     * and 'avatar.jpg' give '123456.avatar.jpg'. Two uploads of the same name in the same
     * millisecond get the same key.
     */
    private String getObjectKey(String fileName){
        return System.currentTimeMillis() + "."+fileName ;
    }

    /**
     * Implemented by callers of uploadFile. onSuccess receives the public URL, onFailure carries
     * no reason, and onProgress gets the bytes sent and the total bytes.
     */
    public interface UploadCallBack{
        void onSuccess(String url);
        void onFailure();
        void onProgress(long currentSize, long totalSize);
    }
}
