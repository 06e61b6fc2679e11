/*
 * Stores audio latency measurements in a greenDAO table and looks them up again. Each row is keyed
 * by source, Android API version (stored as adaptation type), sample rate, channel count, stream
 * type and headphone flag. Source 1 comes from the playback saver, 2 from the recording saver and
 * 3 from the basic saver. findLatency is the shared exact-match lookup, and saveLatency either
 * updates the row it finds or creates a new one. The LatencyInfo builders first try exact matches
 * in a fixed source order through resolveLatencyInfo, then score rows found by sample rate in
 * pickBestLatency.
 */
package com.lorrenia.quasato.general.db2;

import com.lorrenia.framework.database.DaoManager;
import com.lorrenia.quasato.LatencyDBEntity;
import com.lorrenia.quasato.LatencyDBEntityDao;
import com.lorrenia.quasato.general.bean.LatencyInfo;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LatencyRepository {

    /**
     * Returns the one shared instance; it is created when the holder class is first loaded, on the
     * first call.
     */
    public static LatencyRepository getInstance() {
        return SingletonHolder.instance;
    }

    private LatencyDBEntityDao getDao() {
        return DaoManager.INSTANCE.getLatencyDBEntityDao();
    }

    private static class SingletonHolder {
        private static LatencyRepository instance = new LatencyRepository();
    }

    private LatencyRepository() {
    }

    // 保存回放延迟
    public void savePlaybackLatency(int androidApiVersion, int samplerate, int channelCount, int streamType, int delay, boolean isHeadPhonePlug) {
        // Playback rows keep the caller's headphone flag, so plugged and unplugged latencies are
        // stored as separate rows.
        saveLatency(1, androidApiVersion, samplerate, channelCount, streamType, delay, isHeadPhonePlug, false);
    }

    // 保存录音延迟
    public void saveRecordingLatency(int androidApiVersion, int samplerate, int channelCount, int streamType, int delay) {
        // Recording rows are always stored with the headphone flag false and marked as default
        // latency.
        saveLatency(2, androidApiVersion, samplerate, channelCount, streamType, delay, false, true);
    }

    // 保存基本延迟
    public void saveBasicLatency(int androidApiVersion, int samplerate, int channelCount, int streamType, int delay) {
        // Basic rows have both flags false; they are matched exactly only when resolveLatencyInfo
        // is called with searchPrimaryRecord true.
        saveLatency(3, androidApiVersion, samplerate, channelCount, streamType, delay, false, false);
    }

    // 获取回放延迟，找不到时返回 -9999
    public int getPlaybackLatency(int androidApiVersion, int samplerate, int channelCount, int streamType, boolean isHeadPhonePlug) {
        // -9999 means no matching row; a stored latency replaces it unchanged.
        int result = -9999;
        LatencyDBEntity latencyEntity = findLatency(1, androidApiVersion, samplerate, channelCount, streamType, isHeadPhonePlug);
        if (latencyEntity != null)
            result = latencyEntity.getLatencyTime();
        return result;
    }

    // 获取录音延迟，找不到时返回 -9999
    public int getRecordingLatency(int androidApiVersion, int samplerate, int channelCount, int streamType, boolean isHeadPhonePlug) {
        int result = -9999;
        // Recording rows are saved with the headphone flag false, so passing true never matches a
        // row written by this class and yields -9999.
        LatencyDBEntity latencyEntity = findLatency(2, androidApiVersion, samplerate, channelCount, streamType, isHeadPhonePlug);
        if (latencyEntity != null)
            result = latencyEntity.getLatencyTime();
        return result;
    }

    //根据采样率查询延迟，不包括InfoFrom=3
    public LatencyInfo getLatencyInfo(int androidApiVersion, int samplerate, int channelcount, int streamType) {
        LatencyInfo latencyInfo;
        //首选完全匹配的延迟
        latencyInfo = getLatencyInfoWithoutPrimary(androidApiVersion, samplerate, channelcount, streamType);
        if (latencyInfo != null) {
            return latencyInfo;
        }
        //同采样率的录音、播放延迟中选取最接近的
        QueryBuilder<LatencyDBEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.or(LatencyDBEntityDao.Properties.InfoFrom.eq(2),
                LatencyDBEntityDao.Properties.InfoFrom.eq(1));
        queryBuilder.where(LatencyDBEntityDao.Properties.Samplerate.eq(samplerate));
        List<LatencyDBEntity> latencyDBEntities = queryBuilder.build().list();
        // Scoring needs at least one row, which this check guarantees. Because every path returns
        // an object, this method never returns null and gives an empty LatencyInfo when nothing is
        // found.
        if (latencyDBEntities != null && latencyDBEntities.size() > 0) {
            return pickBestLatency(latencyDBEntities, androidApiVersion, channelcount, streamType);
        }
        return new LatencyInfo();
    }

    //根据采样率查询延迟
    public LatencyInfo getLatencyInfoWithFallback(int androidApiVersion, int samplerate, int channelcount, int streamType) {
        LatencyInfo latencyInfo;
        //首选完全匹配的延迟
        latencyInfo = resolveLatencyInfo(androidApiVersion, samplerate, channelcount, streamType, true, true, true);
        if (latencyInfo != null) {
            return latencyInfo;
        }
        //兜底（基本、录音、播放）
        QueryBuilder<LatencyDBEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.or(LatencyDBEntityDao.Properties.InfoFrom.eq(3),
                LatencyDBEntityDao.Properties.InfoFrom.eq(2),
                LatencyDBEntityDao.Properties.InfoFrom.eq(1));
        queryBuilder.where(LatencyDBEntityDao.Properties.Samplerate.eq(samplerate));
        List<LatencyDBEntity> latencyDBEntities = queryBuilder.build().list();
        if (latencyDBEntities != null && latencyDBEntities.size() > 0) {
            return pickBestLatency(latencyDBEntities, androidApiVersion, channelcount, streamType);
        }
        return new LatencyInfo();
    }

    //不包括InfoFrom=3，默认也不带耳机情况
    public LatencyInfo getLatencyInfoWithoutPrimary(int androidApiVersion, int samplerate, int channelcount, int streamType) {
        // Skips source 3, so only recording and then playback rows are matched exactly, both
        // unplugged; returns null when neither exists.
        return resolveLatencyInfo(androidApiVersion, samplerate, channelcount, streamType, false, true, true);
    }

    /**
     * Takes the first exact match in the order source 3, then 2, then 1, with each step enabled by
     * its flag, and returns null when nothing matches. Sources 3 and 2 have no headphone variant,
     * so both fields get the same value. For playback, the unplugged row sets both fields and a
     * plugged row, if present, overrides latencyPlug. For example, unplugged 120 and plugged 180
     * give default 120 and plug 180; with no plugged row, both are 120.
     */
    public LatencyInfo resolveLatencyInfo(int androidApiVersion, int samplerate, int channelcount, int streamType, boolean searchPrimaryRecord, boolean searchCompatibleRecord, boolean searchPlayback) {
        LatencyDBEntity latencyDBEntity = null;
        if (searchPrimaryRecord) {
            latencyDBEntity = findLatency(3,
                    androidApiVersion, samplerate, channelcount, streamType, false);
        }
        if (latencyDBEntity == null && searchCompatibleRecord) {
            latencyDBEntity = findLatency(2,
                    androidApiVersion, samplerate, channelcount, streamType, false);
        }
        if (latencyDBEntity != null) {
            LatencyInfo latencyInfo = new LatencyInfo();
            latencyInfo.setLatencyDefault(latencyDBEntity.getLatencyTime());
            latencyInfo.setLatencyPlug(latencyDBEntity.getLatencyTime());
            return latencyInfo;
        }
        if (searchPlayback) {
            latencyDBEntity = findLatency(1,
                    androidApiVersion, samplerate, channelcount, streamType, false);
            if (latencyDBEntity != null) {
                LatencyInfo latencyInfo = new LatencyInfo();
                latencyInfo.setLatencyDefault(latencyDBEntity.getLatencyTime());
                latencyInfo.setLatencyPlug(latencyDBEntity.getLatencyTime());
                LatencyDBEntity playbackPlug = findLatency(1,
                        androidApiVersion, samplerate, channelcount, streamType, true);
                if (playbackPlug != null) {
                    latencyInfo.setLatencyPlug(playbackPlug.getLatencyTime());
                }
                return latencyInfo;
            }
        }
        return null;
    }

    /**
     * 选取一组延迟中最适合的延迟：API版本一致加5分，音频流类型一致加2分，通道数一致加1分，
     * 取得分最高者（同分取先出现的，全部0分取第一条）。
     */
    private LatencyInfo pickBestLatency(List<LatencyDBEntity> latencies, int androidApiVersion, int channelCount, int audioStreamType) {
        // The weights make an API match (5) beat stream plus channel (3), and a full match scores
        // 8. For example, row A matching stream and channel scores 3 and becomes best; then row B
        // matching only the API scores 5 and replaces it; a later row scoring 5 would not replace
        // B.
        int currentFitScore = 0;
        // The list must not be empty, because get(0) throws on an empty list; both callers check
        // the size first.
        LatencyDBEntity bestOne = latencies.get(0);
        LatencyInfo latencyInfo = new LatencyInfo();
        for (LatencyDBEntity entity : latencies) {
            int score = 0;
            // API版本适配优先级 1
            if (entity.getAdaptationType() == androidApiVersion) {
                score += 5;
            }
            // 音频流类型优先级 2
            if (entity.getStreamType() == audioStreamType) {
                score += 2;
            }
            // 通道数优先级 3
            if (entity.getChannelCount() == channelCount) {
                score += 1;
            }

            if (score > currentFitScore) {
                currentFitScore = score;
                bestOne = entity;
            }
        }
        latencyInfo.setLatencyDefault(bestOne.getLatencyTime());
        latencyInfo.setLatencyPlug(bestOne.getLatencyTime());
        return latencyInfo;
    }

    /**
     * All six key fields are used in the lookup, so saving with the same key overwrites the
     * earlier latency. isDefaultLatency only takes effect when a new row is created.
     */
    private void saveLatency(int infoFrom, int adaptationType, int samplerate, int channelCount, int streamType, int latency, boolean isHeadPhonePlug, boolean isDefaultLatency) {
        LatencyDBEntity latencyDBEntity = findLatency(infoFrom, adaptationType, samplerate, channelCount, streamType, isHeadPhonePlug);
        if (latencyDBEntity == null) {
            latencyDBEntity = new LatencyDBEntity(adaptationType, samplerate, channelCount, streamType, infoFrom, isHeadPhonePlug, isDefaultLatency);
        }
        latencyDBEntity.setLatencyTime(latency);
        getDao().insertOrReplace(latencyDBEntity);
    }

    private LatencyDBEntity findLatency(int infoFrom, int adaptationType, int samplerate, int channelCount, int streamType, boolean isHeadPhonePlug) {
        LatencyDBEntity lentity = null;
        QueryBuilder<LatencyDBEntity> queryBuilder = getDao().queryBuilder();
        // Conditions in one where call are combined with AND; if several rows match every field,
        // the first returned is used.
        queryBuilder.where(LatencyDBEntityDao.Properties.InfoFrom.eq(infoFrom),
                LatencyDBEntityDao.Properties.AdaptationType.eq(adaptationType),
                LatencyDBEntityDao.Properties.Samplerate.eq(samplerate),
                LatencyDBEntityDao.Properties.ChannelCount.eq(channelCount),
                LatencyDBEntityDao.Properties.StreamType.eq(streamType),
                LatencyDBEntityDao.Properties.IsHeadPhonePlug.eq(isHeadPhonePlug)
        );
        List<LatencyDBEntity> list = queryBuilder.build().list();
        if (list != null && list.size() > 0) {
            lentity = list.get(0);
        }
        return lentity;
    }

    /**
     * 取消一条录音延迟数据的默认延迟标志
     */
    public void clearPlugFlag(int androidApiVersion, int samplerate, int channelCount, int streamType) {
        // Finds the unplugged recording row for this key and only sets its needUpload to false.
        // The latency is left as it is, and nothing happens when no row exists.
        LatencyDBEntity latencyDBEntity = findLatency(2, androidApiVersion, samplerate, channelCount, streamType, false);
        if (latencyDBEntity != null) {
            latencyDBEntity.setNeedUpload(false);
            getDao().insertOrReplace(latencyDBEntity);
        }
    }

}
