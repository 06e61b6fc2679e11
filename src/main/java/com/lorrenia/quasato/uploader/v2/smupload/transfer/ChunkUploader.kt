/*
 * Uploads one local file in 1 MiB parts to presigned URLs. upload() checks the file, then either
 * opens a new multipart session through ApiService or resumes the session whose id is stored on
 * the job. It then PUTs the pending parts with OkHttp and asks the server to complete the session.
 * The session id, cloud type and file size found along the way are kept in fields that later steps
 * read, so every step depends on upload() having run the earlier ones. Server errors that mean a
 * lost or invalid session lead to a new session, and a failed completion restarts the upload at
 * most once.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lorrenia.framework.network.model.ErrorMessageBean
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.quasato.uploader.task.AbTestReqProvider
import com.lorrenia.quasato.uploader.task.fromBizName
import com.lorrenia.quasato.uploader.v2.model.NUploadJob
import com.lorrenia.quasato.uploader.v2.smupload.transfer.network.ApiService
import com.lorrenia.quasato.uploader.v2.smupload.transfer.network.CompleteUploadReq
import com.lorrenia.quasato.uploader.v2.smupload.transfer.network.FileRangeRequestBody
import com.lorrenia.quasato.uploader.v2.smupload.transfer.network.GetPartsReq
import com.lorrenia.quasato.uploader.v2.smupload.transfer.network.GetPartsResp
import com.lorrenia.quasato.uploader.v2.smupload.transfer.network.InitUploadReq
import com.lorrenia.quasato.uploader.v2.smupload.transfer.network.InitUploadResp
import com.lorrenia.quasato.uploader.v2.smupload.transfer.network.ListPartsResp
import com.lorrenia.quasato.uploader.v2.smupload.transfer.network.ProgressRequestBody
import com.lorrenia.quasato.uploader.v2.smupload.transfer.network.RequestProgressListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min

class ChunkUploader(
    private val job: NUploadJob,
    private val apiService: ApiService,
    private val httpClient: OkHttpClient
) {
    private val file = File(job.path)
    private var uploadId = job.uploadId.toLongOrZero()
    private var cloudType = 0
    /**
     * Allows one restart after a failed completion; it is cleared before restartUpload, so a
     * second such failure is rethrown, and nothing resets it for a later upload() on the same
     * instance.
     */
    private var retryAllowed = true
    private var parallelUpload = true

    /**
     * Both the part count sent at init and each part's offset are derived from this size.
     */
    private val partSize = 1024 * 1024L // 1M
    /**
     * Set by checkUploadFile and read by every part-count and part-length calculation, so that
     * check has to run first.
     */
    private var fileSize = 0L

    /**
     * Bytes written in the current run; reset before each batch and fed by every part's progress
     * callback, possibly from several OkHttp threads at once.
     */
    private val uploadedBytes = AtomicLong(0)

    /**
     * Sum of the lengths of the parts about to be sent, not the file size, so a resumed run
     * reports progress against its remaining bytes only.
     */
    private val totalUploadSize = AtomicLong(0)

    var progressListener: TransferProgressListener? = null

    private var partLatch: CountDownLatch? = null

    fun upload() {
        checkUploadFile()

        doUpload()
    }


    /**
     * Fails early on a missing or empty file and records fileSize for the later arithmetic.
     */
    private fun checkUploadFile() {
        if (!file.exists()) {
            throw TransferClientException("upload file: $file not exists")
        }

        fileSize = file.length()

        if (fileSize == 0L) {
            throw TransferClientException("upload file: $file length 0")
        }
    }

    /**
     * Getting the parts also sets cloudType, uploadId and totalUploadSize, so it must come before
     * uploading. Completion runs even when no part is pending, which is the case when a resumed
     * session already holds every part.
     */
    private fun doUpload() {
        val parts = if (uploadId == 0L) {
            // 1.1 初始化分片上传
            initUploadParts()
        } else {
            // 1.2 查询已上传的分片
            try {
                // Only the two session-level error codes fall back to a new session; other server
                // errors propagate unchanged.
                listUploadParts()
            } catch (ex: TransferServerException) {
                // 当 uploadId 不存在时，需要重新初始化
                if (ex.errorCode == UploadErrorCode.UPLOAD_ID_NOT_FOUND_ERROR.code
                    || ex.errorCode == UploadErrorCode.UPLOAD_PART_NUM_ERROR.code
                ) {
                    initUploadParts()
                } else {
                    throw ex
                }
            }
        }

        if (parts.isNotEmpty()) {
            if (parallelUpload) {
                // 2.1 上传分片，异步 enqueue 请求的发起可能乱序
                uploadPartsAsync(parts)
            } else {
                // 2.2 上传分片,同步请求,顺次发起
                uploadPartsSerially(parts)
            }
        }

        // 3. 完成上传
        try {
            // On UPLOAD_ID_NOT_FOUND_ERROR or UPLOAD_CHECK_SIGN_ERROR the whole upload restarts
            // with a new session, once; any other failure is rethrown.
            completeUpload()
        } catch (ex: TransferServerException) {
            // 当 uploadId 不存在时，需要重新初始化
            if (ex.errorCode == UploadErrorCode.UPLOAD_ID_NOT_FOUND_ERROR.code
                || ex.errorCode == UploadErrorCode.UPLOAD_CHECK_SIGN_ERROR.code
            ) {
                if (!retryAllowed) {
                    throw ex
                }
                retryAllowed = false
                restartUpload()
            } else {
                throw ex
            }
        }
    }

    /**
     * Stops at the first part whose response isn't OK; an IOException and a bad response alike end
     * as TransferClientException.
     */
    private fun uploadPartsSerially(parts: List<TransferPart>) {
        uploadedBytes.set(0)
        try {
            for (part in parts) {
                val resp = uploadPartSync(part)
                // use closes the response before the next part is sent.
                val partOk = resp.use { isPartResponseOk(cloudType, it) }
                if (!partOk) {
                    throw Exception("uploadParts part: ${part.partId} failed")
                }
            }
        } catch (ex: Exception) {
            throw TransferClientException("uploadParts error", ex)
        }
    }

    /**
     * Enqueues every part at once and blocks the calling thread until each call has reported back;
     * OkHttp calls onFailure or onResponse once per call, cancelled calls included, so the latch
     * always reaches zero.
     */
    private fun uploadPartsAsync(parts: List<TransferPart>) {
        val uploadCount = parts.size
        val successUploadCount = AtomicInteger(0)
        partLatch = CountDownLatch(uploadCount)
        uploadedBytes.set(0)

        var firstFailure: IOException? = null

        for (part in parts) {
            uploadPartAsync(part, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Only the first network failure is kept as the cause and triggers
                    // cancellation; the calls cancelled by it then arrive here too and count down.
                    if (firstFailure == null) {
                        firstFailure = e
                        // Cancels every running call on this client's dispatcher, not only the
                        // parts of this upload.
                        cancelActiveCalls()
                    }
                    partLatch?.countDown()
                }

                override fun onResponse(call: Call, response: Response) {
                    // A response other than HTTP 200 counts as a failed part but, unlike a network
                    // failure, does not cancel the other parts.
                    if (response.use { isPartResponseOk(getCloudType(), it) }) {
                        successUploadCount.incrementAndGet()
                    }
                    partLatch?.countDown()
                }
            })
        }
        partLatch?.await()

        // Any shortfall fails the batch; the cause is null when every failure was a non-200
        // response.
        if (successUploadCount.get() < uploadCount) {
            throw TransferClientException(
                "uploadParts not finished $successUploadCount of $uploadCount",
                firstFailure
            )
        }
    }

    /**
     * Streams only the part's byte range from the file and PUTs it to the part's presigned URL;
     * the response is returned open for the caller to check and close.
     */
    private fun uploadPartSync(part: TransferPart): Response {
        val requestBody = FileRangeRequestBody(
            part.file.absolutePath,
            part.partOffset,
            part.partLength
        )
        val wrap = ProgressRequestBody(
            requestBody,
            object : RequestProgressListener {
                override fun onProgress(bytesDelta: Long, contentLength: Long) {
                    // Deltas from all parts accumulate in one counter, so the reported value is
                    // the total for the run, not for this part.
                    val current = uploadedBytes.addAndGet(bytesDelta)
                    val total = totalUploadSize.get()
                    progressListener?.onProgress(job.id, current, total)
                }
            }
        )

        val reqBuilder = Request.Builder()
        val reqUrl = part.uploadUrl
        reqBuilder.url(reqUrl)
        reqBuilder.put(wrap)
        val req = reqBuilder.build()
        return FirebasePerfOkHttpClient.execute(httpClient.newCall(req))
    }

    private fun uploadPartAsync(part: TransferPart, callback: Callback) {
        val requestBody = FileRangeRequestBody(
            part.file.absolutePath,
            part.partOffset,
            part.partLength
        )
        val wrap = ProgressRequestBody(
            requestBody,
            object : RequestProgressListener {
                override fun onProgress(bytesDelta: Long, contentLength: Long) {
                    val current = uploadedBytes.addAndGet(bytesDelta)
                    val total = totalUploadSize.get()
                    progressListener?.onProgress(job.id, current, total)
                }
            }
        )

        val reqBuilder = Request.Builder()
        val reqUrl = part.uploadUrl
        reqBuilder.url(reqUrl)
        reqBuilder.put(wrap)
        val req = reqBuilder.build()
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(req), callback)
    }

    private fun cancelActiveCalls() {
        for (call in httpClient.dispatcher.runningCalls()) {
            call.cancel()
        }
    }

    /**
     * 清除uploadId,并重新上传
     */
    private fun restartUpload() {
        // With uploadId zeroed, doUpload opens a new session and uploads every part again;
        // retryAllowed is already false, so this recursion happens once at most.
        uploadId = 0L
        doUpload()
    }

    /**
     * Stores the server's remotePath as the job's uploadUrl. A success without remotePath has no
     * error body to parse, so it ends as TransferClientException.
     */
    private fun completeUpload() {
        val resp = try {
            apiService.completeUpload(CompleteUploadReq(uploadId)).execute()
        } catch (ex: IOException) {
            throw TransferClientException("completeUpload error", ex)
        }
        if (resp.isSuccessful && resp.body()?.remotePath != null) {
            val url = resp.body()?.remotePath!!
            job.uploadUrl = url
            job.save()
        } else {
            val errBody = resp.errorBody()
            val error = parseErrorMessage(errBody)?.error
            if (error != null) {
                throw TransferServerException(error.code, "completeUpload ${error.message}")
            } else {
                throw TransferClientException("completeUpload parse errorMessage error")
            }
        }
    }

    /**
     * Cloud types outside 1..4 are rejected first; the new session id is then saved on the job
     * before any part is sent, so a later run can resume it.
     */
    private fun initUploadParts(): List<TransferPart> {
        val initUploadResp = requestInitUpload()
        cloudType = initUploadResp.cloudType
        if (!isSupportedCloudType(cloudType)) {
            throw TransferClientException("unSupport cloudType: $cloudType")
        }
        uploadId = initUploadResp.uploadId
        job.uploadId = uploadId.toString()
        job.save()
        return buildPartsFromInit(initUploadResp)
    }

    fun getCloudType() = cloudType

    /**
     * Learns which parts the server already has and asks for signed URLs only for the rest;
     * returns empty when nothing remains.
     */
    private fun listUploadParts(): List<TransferPart> {
        val listUploadResp = requestListUpload(uploadId)
        cloudType = listUploadResp.cloudType
        if (!isSupportedCloudType(cloudType)) {
            throw TransferClientException("un support cloudType: $cloudType")
        }

        val partIdsToUpload = listPartIdsToUpload(listUploadResp)
        if (partIdsToUpload.isEmpty()) {
            return emptyList()
        }
        val getPartsUploadResp = requestPartsUpload(uploadId, partIdsToUpload)
        return buildPartsFromPartsUpload(getPartsUploadResp)
    }

    /**
     * The requests share one error mapping: an IOException becomes TransferClientException, an
     * error body that parses becomes TransferServerException with its code, and anything else
     * becomes TransferClientException.
     */
    private fun requestPartsUpload(uploadId: Long, partList: List<Int>): GetPartsResp {
        val call = apiService.getPartsUpload(GetPartsReq(uploadId, partList))
        val resp = try {
            call.execute()
        } catch (ex: IOException) {
            throw TransferClientException("getPartsUpload error", ex)
        }
        val body = resp.body()
        if (resp.isSuccessful && body != null) {
            return body
        } else {
            val errBody = resp.errorBody()
            val error = parseErrorMessage(errBody)?.error
            if (error != null) {
                throw TransferServerException(error.code, "getPartsUpload ${error.message}")
            } else {
                throw TransferClientException("getPartsUpload parse errorMessage error")
            }
        }
    }

    private fun requestInitUpload(): InitUploadResp {
        val bizType = fromBizName(job.businessType).bizType
        // Part count is fileSize / partSize + 1 in integer division; 2,621,440 bytes give 2 + 1 =
        // 3 parts.
        val partCount = fileSize / partSize + 1
        val contentType = job.contentType
        // The CRC32 is computed over the whole file before the request, so starting a session
        // costs one full read of the file.
        val crc32 = FileCrc32Calculator.computeCrc32(File(job.path))
        val call = InitUploadReq(
            business_type = bizType,
            content_type = contentType,
            fileSize = fileSize,
            partCount = partCount,
            checkSum = crc32.toString(),
            recordingId = job.recordingId
        ).apply {
            // A non-zero AbTestReqProvider.singleUpload() value is sent as the requested cloud
            // type; zero leaves it unset.
            if (AbTestReqProvider.singleUpload() != 0) {
                this.setCloudType(AbTestReqProvider.singleUpload())
            }

        }.let { apiService.initUpload(req = it) }

        val resp = try {
            call.execute()
        } catch (ex: IOException) {
            throw TransferClientException("initUpload io error", ex)
        }

        val body = resp.body()
        if (resp.isSuccessful && body != null) {
            return body
        } else {
            val errBody = resp.errorBody()
            val error = parseErrorMessage(errBody)?.error
            if (error != null) {
                throw TransferServerException(error.code, "initUpload ${error.message}")
            } else {
                throw TransferClientException("initUpload parse errorMessage error")
            }
        }
    }

    private fun requestListUpload(uploadId: Long): ListPartsResp {
        val call = apiService.listUpload(uploadId = uploadId)
        val resp = try {
            call.execute()
        } catch (ex: IOException) {
            throw TransferClientException("listUpload error", ex)
        }
        val body = resp.body()
        if (resp.isSuccessful && body != null) {
            return body
        } else {
            val errBody = resp.errorBody()
            val error = parseErrorMessage(errBody)?.error
            if (error != null) {
                throw TransferServerException(error.code, "listUpload ${error.message}")
            } else {
                throw TransferClientException("listUpload parse errorMessage error")
            }
        }
    }

    private fun buildPartsFromInit(resp: InitUploadResp): List<TransferPart> {
        // Parts are built only for the entries the server returned, keyed by part id, in the map's
        // iteration order.
        val signedUrlMap = resp.sortedSignedUrls
            ?: throw TransferClientException("createInitPartUploadParts signedUrls null")
        val partList = mutableListOf<TransferPart>()
        for (it in signedUrlMap) {
            val partId = it.key
            val uploadUrl = it.value
            // For 2,621,440 bytes, part 3 starts at 2 * 1,048,576 = 2,097,152 and its length is
            // min(1,048,576, 524,288) = 524,288.
            val partOffset = (partId - 1) * partSize
            // 如果不是最后一分片，就是 partSize，否则就是 partOffset 到文件尾 的长度
            val partLength = min(partSize, fileSize - partOffset)
            val transferPart = TransferPart(
                resp.cloudType,
                partId,
                uploadUrl,
                file,
                partOffset,
                partLength
            )
            partList.add(transferPart)
        }
        // Resetting and then summing makes the progress total match exactly the parts of this run.
        totalUploadSize.set(0)
        partList.forEach {
            totalUploadSize.addAndGet(it.partLength)
        }

        return partList
    }

    private fun buildPartsFromPartsUpload(resp: GetPartsResp): List<TransferPart> {
        val signedUrlMap = resp.sortedSignedUrls
            ?: throw TransferClientException("getPartsUpload error signedUrl null")
        val partList = mutableListOf<TransferPart>()
        for (it in signedUrlMap) {
            val partId = it.key
            val uploadUrl = it.value
            val partOffset = (partId - 1) * partSize
            // 如果不是最后一分片，就是 partSize，否则就是 partOffset 到文件尾 的长度
            val partLength = min(partSize, fileSize - partOffset)
            // Uses the cloudType field set by listUploadParts, whereas buildPartsFromInit reads it
            // from its response; both hold the same value at this point.
            val transferPart = TransferPart(
                cloudType,
                partId,
                uploadUrl,
                file,
                partOffset,
                partLength
            )
            partList.add(transferPart)
        }
        totalUploadSize.set(0)
        partList.forEach {
            totalUploadSize.addAndGet(it.partLength)
        }
        return partList
    }

    /**
     * 返回需要上传的 part id 列表
     *
     * @param listUploadResp 查询上传列表响应
     * @see ListPartsResp
     */
    private fun listPartIdsToUpload(listUploadResp: ListPartsResp): List<Int> {
        // Uses the same formula as requestInitUpload, so for an unchanged file it equals the part
        // count the session was created with.
        val partCount = (fileSize / partSize + 1).toInt()
        val partIds = listUploadResp.sortedUploadedParts
        if (partIds.isNullOrEmpty()) {
            // 没有已上传的partIds，就返回所有的partId，从 1 开始
            return MutableList(partCount) { it + 1 }
        } else {
            // 有已传成功的partId，就从连续已传的最大 partId 之后继续上传
            val maxUploadedPartId = countUploadedPrefix(partIds)
            // Resumes only after the contiguous prefix: with uploaded ids {1, 2, 4} and 5 parts,
            // the prefix is 2 and parts 3, 4 and 5 are returned, so part 4 is sent again.
            val leftPartCount = (partCount - maxUploadedPartId)

            return MutableList(leftPartCount) {
                maxUploadedPartId + it + 1
            }
        }
    }

    // 支持的 cloudType: 1..4
    private fun isSupportedCloudType(cloudType: Int): Boolean {
        return when (cloudType) {
            1 -> true
            2 -> true
            3 -> true
            4 -> true
            else -> false
        }
    }


    /**
     * A missing body or any parse failure yields null, which callers turn into
     * TransferClientException.
     */
    private fun parseErrorMessage(body: ResponseBody?): ErrorMessageBean? {
        return try {
            Gsons.getGson().fromJson(body?.string(), ErrorMessageBean::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * For every supported cloud type only HTTP 200 counts as success, so any other 2xx code fails
     * the part; unknown types always fail.
     */
    private fun isPartResponseOk(cloudType: Int, response: Response?): Boolean {
        return when (cloudType) {
            1, 2, 3, 4 -> {
                response != null && response.code == 200
            }
            else -> false
        }
    }

    // 从 1 开始连续已上传的 part 数量
    private fun countUploadedPrefix(map: Map<Int, Long>): Int {
        // Walks the sorted ids, starting from 0, while each id is exactly one above the previous;
        // ids {2, 3} give 0 because 2 - 0 is not 1.
        var previous = 0
        var contiguousCount = 0
        val sortedKeys = map.keys.sorted()

        for (key in sortedKeys) {
            if (key - previous == 1) {
                contiguousCount++
                previous = key
            } else {
                break
            }
        }

        return contiguousCount
    }


    /**
     * One pending part: the byte range starting at partOffset and partLength long, plus its
     * presigned PUT URL; the cloud type is read only by toString.
     */
    class TransferPart(
        private val partCloudType: Int,
        val partId: Int,
        val uploadUrl: String,
        val file: File,
        val partOffset: Long,
        val partLength: Long
    ) {
        override fun toString(): String {
            return "TransferPart(cloudType=$partCloudType, partId=$partId, " +
                "uploadUrl='$uploadUrl', file=${file.name}, partOffset=$partOffset, partLength=$partLength)"
        }
    }
}
