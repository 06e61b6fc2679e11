/*
 * Developer screen that runs fixed FFmpeg command lines and a few FFmpegUtils helpers against
 * files under /sdcard, with one button per action. onCreate binds every button to onClick. onClick
 * hands the matching command string to testCmd or starts a helper task; each of these runs on a
 * new thread and reports back only through the log. The command strings are fields built once at
 * construction and later rebuilt or stripped by changeScheme, which toggles the "stmedia:" prefix
 * on their input paths and shows it in a label. Every method brackets its work with
 * AppMethodBeat.i and AppMethodBeat.o under a per-method id, including each early return.
 */
package com.lorrenia.quasato.test.develop

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.ffmpeg.FFmpegUtils
import com.lorrenia.quasato.ffmpeg.VideoAssemblyParam
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * FFmpeg 命令行工具
 */
class TestFFmpegCmdActivity : SMBaseActivity(), View.OnClickListener {
    /**
     * Prefix added to input paths when the toggle is on; changeScheme removes it with
     * String.replace, so any other occurrence of this text inside a command would be removed as
     * well.
     */
    val ffmepgScheme: String = "stmedia:"
    /**
     * Current prefix, either empty or ffmepgScheme; it is declared before the init block, so it is
     * still empty there and the initial commands carry no prefix.
     */
    var scheme = ""

    companion object {
        fun launch(context: Context) {
            AppMethodBeat.i(54926)

            AppMethodBeat.o(54926)
        }

        @JvmStatic
        fun open(context: Context) {
            AppMethodBeat.i(54992)
            launch(context)
            AppMethodBeat.o(54992)
        }
    }

    /**
     * Label showing the current prefix; it stays null until onCreate finds it, which is why
     * changeScheme updates it through a safe call.
     */
    var schemeTextView: TextView? = null

    var concatCmd: String

    var shareCmd: String

    var muxerCmd: String

    var rotateCmd: String

    var audioCompressCmd: String

    var avSplitCmd: String

    var avClipCmd: String

    var addWaterMark1: String

    /**
     * Builds the default commands once while scheme is still empty, so concatCmd reads
     * "/sdcard/Alan/ffmpeg/src/input_files.txt" with no prefix. The same literals are repeated in
     * changeScheme, so a changed path or option must be edited in both places.
     */
    init {
        AppMethodBeat.i(54982)
        concatCmd = " -y -f concat -safe 0 -i " + scheme + "/sdcard/Alan/ffmpeg/src/input_files.txt -c copy /sdcard/Alan/ffmpeg/output_concat.mp4"
        // Loops one still image against the audio track; the output ends at whichever is shorter,
        // the audio or the 9000-second limit of -t, and -g 30 at -r 15 puts a keyframe every 2
        // seconds.
        shareCmd = "-y -loop 1 -r 0.1 -i /sdcard/Alan/ffmpeg/src/image_01.png -i /sdcard/Alan/ffmpeg/src/music.m4a " +
                "-c:a copy -c:v libopenh264 -allow_skip_frames 1 -g 30 -r 15 -t 9000 -shortest /sdcard/Alan/ffmpeg/av_video.mp4"

        muxerCmd = String.format(
            " -y -i %s -i %s -c copy %s",
            scheme + "/sdcard/Alan/ffmpeg/test.aac",
            scheme + "/sdcard/Alan/ffmpeg/test.mp4",
            "/sdcard/Alan/ffmpeg/muxer_out.mp4"
        )

        // Stream copy that only rewrites the video rotation tag; with %d set to 180 the option
        // becomes rotate=180.
        rotateCmd = String.format(
            " -y -i %s -c copy -metadata:s:v rotate=%d %s",
            "/sdcard/Alan/ffmpeg/src/st_test_01.mp4", 180, "/sdcard/Alan/ffmpeg/out_rotate.mp4"
        )

        // Locale.US keeps %d in ASCII digits, so the options come out as -b:v 1000k and
        // scale=480:-1, where -1 lets FFmpeg choose the height that keeps the aspect ratio.
        audioCompressCmd = String.format(
            Locale.US,
            " -y -i %s  -threads 4 -b:v %dk -vcodec libopenh264 -async 1 -vsync 1 -f mp4 " +
                    "-movflags faststart -vf scale=%d:-1 -strict -2 -an %s",
            scheme + "/sdcard/Alan/ffmpeg/4.mp4",
            1000,
            480,
            "/sdcard/Alan/ffmpeg/4_video.mp4"
        )

        // One input feeds two outputs. The first copies video and drops audio with -an, and the
        // second encodes audio to AAC and drops video with -vn; each output takes the options
        // written just before it.
        avSplitCmd = String.format(
            Locale.US,
            " -y -i %s  -threads 4  -vcodec copy -f mp4 -movflags faststart -strict -2 -an %s " +
                    "-acodec aac -vn %s",
            scheme + "/sdcard/Alan/ffmpeg/4.mp4",
            "/sdcard/Alan/ffmpeg/4_video.mp4",
            "/sdcard/Alan/ffmpeg/4_audio.aac"
        )

        // -ss 00:00:10 with -t 00:00:30 keeps 30 seconds starting at second 10 of the input, so
        // roughly seconds 10 to 40.
        avClipCmd = String.format(
            Locale.US,
            " -y -i %s  -threads 4  -b:v %dk -vcodec copy -acodec copy -ss 00:00:10 -t 00:00:30 -f mp4 " +
                    "-movflags faststart -strict -2 -an %s",
            scheme + "/sdcard/Alan/ffmpeg/4.mp4",
            200,
            "/sdcard/Alan/ffmpeg/out_trim.mp4"
        )

        // Input 1, the PNG, is scaled to 200 pixels wide and overlaid 20 pixels in from the
        // bottom-right corner; on a 1280x720 main video with a 200x50 mark, that places it at
        // x=1060, y=650.
        addWaterMark1 = " -y -i " + scheme + "/sdcard/Alan/ffmpeg/test.mp4 -i " + scheme + "/sdcard/Alan/ffmpeg/video_watermark.png " +
                "-b:v 5120k -acodec copy -filter_complex \"[1]scale=200:-1[water];[0][water]overlay=main_w-overlay_w-20:main_h-overlay_h-20\" " +
                "-filter_complex_threads 4  -f mp4 -vcodec libopenh264 /sdcard/Alan/ffmpeg/out_watermark.mp4"
        AppMethodBeat.o(54982)
    }

    /**
     * Toggles the "stmedia:" input prefix. The command strings are rebuilt when the prefix is
     * switched on and have it removed when switched off; rotateCmd and shareCmd never use it.
     */
    private fun changeScheme() {
        AppMethodBeat.i(54960)
        // An empty scheme means the prefix is off, so each call flips to the other branch.
        if (TextUtils.isEmpty(scheme)) {
            // scheme is assigned before the strings are rebuilt, so every rebuilt input path built
            // from it picks up the prefix.
            scheme = ffmepgScheme
            schemeTextView?.let {
                it.text = scheme
            }
            concatCmd = " -y -f concat -safe 0 -i " + scheme + "/sdcard/Alan/ffmpeg/src/input_files.txt -c copy /sdcard/Alan/ffmpeg/output_concat.mp4"
            shareCmd = "-y -loop 1 -r 0.1 -i /sdcard/Alan/ffmpeg/src/image_01.png -i /sdcard/Alan/ffmpeg/src/music.m4a " +
                    "-c:a copy -c:v libopenh264 -allow_skip_frames 1 -g 30 -r 15 -t 9000 -shortest /sdcard/Alan/ffmpeg/av_video.mp4"

            muxerCmd = String.format(
                " -y -i %s -i %s -c copy %s",
                scheme + "/sdcard/Alan/ffmpeg/test.aac",
                scheme + "/sdcard/Alan/ffmpeg/test.mp4",
                "/sdcard/Alan/ffmpeg/muxer_out.mp4"
            )

            rotateCmd = String.format(
                " -y -i %s -c copy -metadata:s:v rotate=%d %s",
                "/sdcard/Alan/ffmpeg/src/st_test_01.mp4", 180, "/sdcard/Alan/ffmpeg/out_rotate.mp4"
            )

            audioCompressCmd = String.format(
                Locale.US,
                " -y -i %s  -threads 4 -b:v %dk -vcodec libopenh264 -async 1 -vsync 1 -f mp4 " +
                        "-movflags faststart -vf scale=%d:-1 -strict -2 -an %s",
                scheme + "/sdcard/Alan/ffmpeg/4.mp4",
                1000,
                480,
                "/sdcard/Alan/ffmpeg/4_video.mp4"
            )

            avSplitCmd = String.format(
                Locale.US,
                " -y -i %s  -threads 4  -vcodec copy -f mp4 -movflags faststart -strict -2 -an %s " +
                        "-acodec aac -vn %s",
                scheme + "/sdcard/Alan/ffmpeg/4.mp4",
                "/sdcard/Alan/ffmpeg/4_video.mp4",
                "/sdcard/Alan/ffmpeg/4_audio.aac"
            )

            avClipCmd = String.format(
                Locale.US,
                " -y -i %s  -threads 4  -b:v %dk -vcodec copy -acodec copy -ss 00:00:10 -t 00:00:30 -f mp4 " +
                        "-movflags faststart -strict -2 -an %s",
                scheme + "/sdcard/Alan/ffmpeg/4.mp4",
                200,
                "/sdcard/Alan/ffmpeg/out_trim.mp4"
            )

            addWaterMark1 = " -y -i " + scheme + "/sdcard/Alan/ffmpeg/test.mp4 -i " + scheme + "/sdcard/Alan/ffmpeg/video_watermark.png " +
                    "-b:v 5120k -acodec copy -filter_complex \"[1]scale=200:-1[water];[0][water]overlay=main_w-overlay_w-20:main_h-overlay_h-20\" " +
                    "-filter_complex_threads 4  -f mp4 -vcodec libopenh264 /sdcard/Alan/ffmpeg/out_watermark.mp4"
        } else {
            // Switching off clears the prefix, the label and the prefix inside the command strings.
            concatCmd = concatCmd.replace(ffmepgScheme, "")
            muxerCmd = muxerCmd.replace(ffmepgScheme, "")
            audioCompressCmd = audioCompressCmd.replace(ffmepgScheme, "")
            avSplitCmd = avSplitCmd.replace(ffmepgScheme, "")
            avClipCmd = avClipCmd.replace(ffmepgScheme, "")
            addWaterMark1 = addWaterMark1.replace(ffmepgScheme, "")
            scheme = ""
            schemeTextView?.let {
                it.text = scheme
            }
        }
        AppMethodBeat.o(54960)
    }

    /**
     * Each call starts a new thread, keeping the FFmpegUtils query off the UI thread.
     */
    private fun getMediaInfo() {
        AppMethodBeat.i(54962)
        Thread(MediaInfoTask).start()
        AppMethodBeat.o(54962)
    }

    /**
     * Same pattern as getMediaInfo: each call starts one more thread running the shared task
     * object.
     */
    private fun getVideoCode() {
        AppMethodBeat.i(54964)
        Thread(VideoCodecTask).start()
        AppMethodBeat.o(54964)
    }

    /**
     * Stateless singleton, so the same instance can be handed to any number of threads; it only
     * logs the codec that FFmpegUtils reports for test.mp4.
     */
    private object VideoCodecTask : Runnable {
        override fun run() {
            AppMethodBeat.i(54917)
            com.lorrenia.framework.utils.Logger.debug("------ffmpeg videoCodec : " + FFmpegUtils.get().getVideoCodec("/sdcard/Alan/ffmpeg/test.mp4"))
            AppMethodBeat.o(54917)
        }
    }

    /**
     * Stateless singleton like VideoCodecTask; it logs the string form of whatever getMediaInfo
     * returns.
     */
    private object MediaInfoTask : Runnable {
        override fun run() {
            AppMethodBeat.i(54915)
            com.lorrenia.framework.utils.Logger.debug("------ffmpeg media info : " + FFmpegUtils.get().getMediaInfo("sdcard/sm-test/test.mp4").toString())
            AppMethodBeat.o(54915)
        }
    }

    /**
     * Pulls the time= value out of one FFmpeg log line and converts it to milliseconds. For
     * "time=00:01:02.50", the GMT formatter reads 00:01:02 as 62000 ms and ignores the trailing
     * text, then the fraction "0.50" adds 500, giving 62500. Without a dot the fraction counts as
     * 0. A line with no time= returns 0, and so does an empty match, because parsing an empty
     * string throws ParseException.
     */
    private fun parseMixProcess(line: String): Long {
        AppMethodBeat.i(54973)
        val pattern = Pattern.compile("(?<=time=)[\\d:.]*")
        val matcher = pattern.matcher(line)
        if (matcher.find()) {
            val timeText = matcher.group()
            Logger.verboseTagged("RecordingShareDialogFragment", "parseMixProcess: $timeText")
            val sdf = SimpleDateFormat("HH:mm:ss")
            // GMT keeps the parsed date free of a local offset, so 00:00:00 maps to 0 ms.
            sdf.timeZone = TimeZone.getTimeZone("GMT")
            try {
                val date = sdf.parse(timeText)
                // The exit mark is written here because the return on the next line leaves the
                // method before the final mark.
                AppMethodBeat.o(54973)
                // The digits after the dot are a decimal fraction of a second.
                return date.time + Math.round((("0." + timeText.substringAfter('.', "0")).toDoubleOrNull() ?: 0.0) * 1000)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
        AppMethodBeat.o(54973)
        return 0L
    }

    /**
     * Runs one command on a new thread through FFmpegUtils.execute. The listener logs the outcome,
     * the process start and each output line, and passes every non-null line to parseMixProcess.
     */
    private fun testCmd(cmd: String) {
        AppMethodBeat.i(54970)
        Thread(Runnable {
            AppMethodBeat.i(54924)
            FFmpegUtils.get().execute(cmd, object : FFmpegUtils.FFmpegListener {
                override fun onComplete(isSuccess: Boolean) {
                    AppMethodBeat.i(54930)
                    com.lorrenia.framework.utils.Logger.debug("------ffmpeg success: $isSuccess")
                    AppMethodBeat.o(54930)
                }

                override fun onStartProcess(process: Process?) {
                    AppMethodBeat.i(54934)
                    com.lorrenia.framework.utils.Logger.debug("------ffmpeg onStartProcess")
                    AppMethodBeat.o(54934)
                }

                override fun onStdOut(isError: Boolean, log: String?) {
                    AppMethodBeat.i(54938)
                    com.lorrenia.framework.utils.Logger.debug("------ffmpeg logcat: $log")
                    log?.let {
                        parseMixProcess(it)
                    }
                    AppMethodBeat.o(54938)
                }
            })
            AppMethodBeat.o(54924)
        }).start()
        AppMethodBeat.o(54970)
    }

    /**
     * Builds three inputs for generateWatermarkVideo: the user video and a background image, both
     * at 576x1024, and a watermark video sized 200x80 and placed at (100, 300). The result is
     * written to test_water.mp4.
     */
    private object WatermarkTask : Runnable {
        override fun run() {
            AppMethodBeat.i(54919)
            val param = VideoAssemblyParam()
                .configPath("sdcard/sm-test/user_video.mp4")
                .configSize(576, 1024)
            val paramBg = VideoAssemblyParam()
                .configPath("sdcard/sm-test/background.png")
                .configSize(576, 1024)
            val paramWater = VideoAssemblyParam()
                .configPath("sdcard/sm-test/water.mp4")
                .configPosition(100, 300)
                .configSize(200, 80)
            FFmpegUtils.get().generateWatermarkVideo(
                param,
                paramBg,
                paramWater,
                "sdcard/sm-test/test_water.mp4",
                false
            )
            AppMethodBeat.o(54919)
        }

    }
    private fun testGenerateWatermarkVideo() {
        AppMethodBeat.i(54968)
        Thread(WatermarkTask).start()
        AppMethodBeat.o(54968)
    }

    /**
     * Resolves test.mp4 to a MediaStore content URI and runs a stream copy on it. The URI always
     * gets the "stmedia:" prefix whatever the toggle state, and the local concatCmd shadows the
     * field, so the field is left unchanged.
     */
    private fun testUriCmd() {
        AppMethodBeat.i(54967)
        val fromFile = File("/sdcard/Alan/ffmpeg/test.mp4")
        val videoUri = getVideoContentUri(this, fromFile)
        val concatCmd = String.format(
            Locale.US, " -y -i %s -c copy %s",
            ffmepgScheme + videoUri.toString(),
            "/sdcard/Alan/ffmpeg/12_video.mp4"
        )
        testCmd(concatCmd)
        AppMethodBeat.o(54967)
    }

    fun getVideoContentUri(context: Context, videoFile: File): Uri {
        AppMethodBeat.i(54978)
        val filePath = videoFile.absolutePath
        val cr = context.contentResolver
        val videoUri: Uri
        val cursor = cr.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.Media._ID),
            MediaStore.Video.Media.DATA + "=? ",
            arrayOf(filePath), null
        )

        // A null cursor is treated like no match and falls through to the insert branch.
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            val baseUri = Uri.parse("content://media/external/video/media")
            videoUri = Uri.withAppendedPath(baseUri, "" + id)
        } else {
            // 如果视频不在手机的共享媒体数据库，就先把它插入
            if (videoFile.exists()) {
                val values = ContentValues()
                values.put(MediaStore.Video.Media.DATA, filePath)
                videoUri = context.contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
                ) ?: Uri.parse("")
            } else {
                videoUri = Uri.parse("")
            }
        }
        // The cursor is closed on both branches; the safe call covers a null query result.
        cursor?.close()
        AppMethodBeat.o(54978)
        return videoUri
    }

    /**
     * Maps each button id to one action, and a null view still records the exit mark before
     * returning. Every id here is also registered in onCreate, so a new button needs an entry in
     * both places.
     */
    override fun onClick(v: View?) {
        AppMethodBeat.i(54955)
        if (v == null) {
            AppMethodBeat.o(54955)
            return
        }
        when (v.id) {
            R.id.d6h -> {
                testCmd(concatCmd)
            }
            R.id.d6g -> {
                testCmd(shareCmd)
            }
            R.id.d6f -> {
                testCmd(rotateCmd)
            }
            R.id.d66 -> {
                testCmd(audioCompressCmd)
            }
            R.id.d69 -> {
                testCmd(avSplitCmd)
            }
            R.id.d68 -> {
                testCmd(avClipCmd)
            }
            R.id.d65 -> {
                testCmd(addWaterMark1)
            }
            R.id.d67 -> {
                testGenerateWatermarkVideo()
            }
            R.id.d6b -> {
                testUriCmd()
            }
            R.id.d6_ -> {
                changeScheme()
            }

            R.id.d6d -> {
                getVideoCode()
            }

            R.id.d6c -> {
                getMediaInfo()
            }

            R.id.d6e -> {
                testCmd(muxerCmd)
            }
        }
        AppMethodBeat.o(54955)
    }

    /**
     * Finds the label first, then registers this activity as the listener for all 13 buttons
     * handled in onClick. The command strings already exist at this point because the init block
     * ran during construction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(54950)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fb)
        schemeTextView = findViewById(R.id.d6a)
        findViewById<View>(R.id.d6_).setOnClickListener(this)
        findViewById<View>(R.id.d6c).setOnClickListener(this)
        findViewById<View>(R.id.d6h).setOnClickListener(this)
        findViewById<View>(R.id.d6g).setOnClickListener(this)
        findViewById<View>(R.id.d6e).setOnClickListener(this)
        findViewById<View>(R.id.d6f).setOnClickListener(this)
        findViewById<View>(R.id.d66).setOnClickListener(this)
        findViewById<View>(R.id.d69).setOnClickListener(this)
        findViewById<View>(R.id.d68).setOnClickListener(this)
        findViewById<View>(R.id.d67).setOnClickListener(this)
        findViewById<View>(R.id.d65).setOnClickListener(this)
        findViewById<View>(R.id.d6d).setOnClickListener(this)
        findViewById<View>(R.id.d6b).setOnClickListener(this)
        AppMethodBeat.o(54950)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes this activity and the new focus state to AppMethodBeat after the base handling.
        AppMethodBeat.at(this, hasFocus)
    }

}
