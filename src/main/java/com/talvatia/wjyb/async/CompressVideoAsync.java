/*
 * Runs an FFmpeg video compression off the UI thread and logs the wall-clock time before and after
 * it. onPreExecute stores start_time, and doInBackground builds an FFmpegController given a File
 * for compress.mp4 at the root of external storage. It then asks the controller to compress the in
 * clip into the out clip. onPostExecute stores end_time and logs it. Any exception from the
 * controller is printed and swallowed, so the end log is written whether or not compression
 * succeeded.
 */
package com.talvatia.wjyb.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.talvatia.basic.utils.LogUtils;

import java.io.File;

import org.ffmpeg.android.Clip;
import org.ffmpeg.android.FFmpegController;
import org.ffmpeg.android.ShellUtils;

public class CompressVideoAsync extends AsyncTask {
    private long start_time, end_time;
    private Clip in,out;
    private static final String TAG=CompressVideoAsync.class.getSimpleName();
    private Context context;
    public CompressVideoAsync(Clip in,Clip out,Context context){
        super();
        this.in=in;
        this.out=out;
        this.context=context;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        start_time = System.currentTimeMillis();
        LogUtils.i(TAG,"开始压缩视频  :"+start_time);
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        String file_name="compress.mp4";
        // The controller's File is built from this fixed path, which is separate from the out clip
        // passed to compressVideo below.
        String out_put=Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+file_name;
        try {
        FFmpegController controller = new FFmpegController(context,new File(out_put));
            // Both callback methods are empty, so shell output and the process exit code are
            // discarded.
            controller.compressVideo(in, out, new ShellUtils.ShellCallback() {
                @Override
                public void shellOut(String s) {
                }

                @Override
                public void processComplete(int i) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        // The result is always null, which onPostExecute receives as o.
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        end_time = System.currentTimeMillis();
        LogUtils.i(TAG,"结束压缩视频  :"+end_time);
    }
}
