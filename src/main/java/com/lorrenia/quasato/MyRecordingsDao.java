/*
 * Maps MyRecordings objects to and from rows of the MY_RECORDINGS SQLite table through greenDAO's
 * AbstractDao, keyed by the Long "_id" column. createTable defines 57 columns, and their order is
 * shared by the ordinals in Properties, the 1-based parameter indexes in both bindValues overloads
 * and the cursor offsets in both readEntity overloads, so column n is bound at index n+1 and read
 * at offset+n. On writes, AbstractDao fills a reused statement with bindValues, then
 * updateKeyAfterInsert stores the new row id on the entity. On reads, readKey, readEntity and the
 * refreshing readEntity turn cursor rows back into objects. The one instance field, an
 * UploadRecordConverter, turns the UploadDbRecord value into JSON text for the last column and
 * back, and most methods are wrapped in numbered AppMethodBeat.i/o trace calls.
 */
package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_RECORDINGS".
 */
public class MyRecordingsDao extends AbstractDao<MyRecordings, Long> {

    /**
     * greenDAO uses this name for the table, and it must match the name in the CREATE TABLE
     * statement in createTable, which writes the name out again instead of using this constant.
     */
    public static final String TABLENAME = "MY_RECORDINGS";

    /**
     * Properties of entity MyRecordings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        static {
            // Java runs static blocks and static field initializers in textual order, so this
            // trace-entry call runs before the Property objects below are built and the exit call
            // in the closing static block runs after all of them.
            AppMethodBeat.i(66318);
        }
        /**
         * Each Property takes its ordinal, Java type, entity field name, primary-key flag and
         * column name, and the ordinal equals the column's position in createTable and its cursor
         * offset in readEntity. Id is the only property flagged as primary key, and its "_id"
         * column is declared INTEGER PRIMARY KEY, so SQLite treats it as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SongId = new Property(2, String.class, "songId", false, "SONG_ID");
        public final static Property SongName = new Property(3, String.class, "songName", false, "SONG_NAME");
        public final static Property SingerName = new Property(4, String.class, "singerName", false, "SINGER_NAME");
        /**
         * Boxed types such as Integer, Long and Boolean mark nullable columns: bindValues binds
         * them only when non-null, and readEntity returns null for them when the cursor reports
         * NULL.
         */
        public final static Property RecordingType = new Property(5, Integer.class, "recordingType", false, "RECORDING_TYPE");
        public final static Property RecordingPath = new Property(6, String.class, "recordingPath", false, "RECORDING_PATH");
        public final static Property CoverPath = new Property(7, String.class, "coverPath", false, "COVER_PATH");
        public final static Property RecordingTime = new Property(8, Long.class, "recordingTime", false, "RECORDING_TIME");
        public final static Property RecordingDuration = new Property(9, Long.class, "recordingDuration", false, "RECORDING_DURATION");
        /**
         * SQLite has no boolean type, so Boolean properties are stored as INTEGER 1 or 0 and read
         * back as true for any nonzero value.
         */
        public final static Property IsSingComplete = new Property(10, Boolean.class, "isSingComplete", false, "IS_SING_COMPLETE");
        public final static Property RewardCoins = new Property(11, Integer.class, "rewardCoins", false, "REWARD_COINS");
        public final static Property RecordingId = new Property(12, String.class, "recordingId", false, "RECORDING_ID");
        public final static Property IsPublish = new Property(13, Boolean.class, "isPublish", false, "IS_PUBLISH");
        public final static Property WebUrl = new Property(14, String.class, "webUrl", false, "WEB_URL");
        public final static Property PublishDes = new Property(15, String.class, "publishDes", false, "PUBLISH_DES");
        public final static Property PublishType = new Property(16, String.class, "publishType", false, "PUBLISH_TYPE");
        public final static Property Resolution = new Property(17, String.class, "resolution", false, "RESOLUTION");
        public final static Property CameraType = new Property(18, Integer.class, "cameraType", false, "CAMERA_TYPE");
        public final static Property Tone = new Property(19, Integer.class, "tone", false, "TONE");
        public final static Property Beauty = new Property(20, Integer.class, "beauty", false, "BEAUTY");
        public final static Property VideoFilter = new Property(21, String.class, "videoFilter", false, "VIDEO_FILTER");
        public final static Property AutoTune = new Property(22, String.class, "autoTune", false, "AUTO_TUNE");
        public final static Property AudioEffect = new Property(23, String.class, "audioEffect", false, "AUDIO_EFFECT");
        public final static Property Extras = new Property(24, String.class, "extras", false, "EXTRAS");
        public final static Property IsSaveLocal = new Property(25, Boolean.class, "isSaveLocal", false, "IS_SAVE_LOCAL");
        public final static Property SongImgUrl = new Property(26, String.class, "songImgUrl", false, "SONG_IMG_URL");
        public final static Property RecordingFileSize = new Property(27, Long.class, "recordingFileSize", false, "RECORDING_FILE_SIZE");
        public final static Property LyricUrl = new Property(28, String.class, "lyricUrl", false, "LYRIC_URL");
        public final static Property HookStart = new Property(29, Long.class, "hookStart", false, "HOOK_START");
        public final static Property HookEnd = new Property(30, Long.class, "hookEnd", false, "HOOK_END");
        public final static Property CreateAt = new Property(31, Long.class, "createAt", false, "CREATE_AT");
        public final static Property IsClickedInDrafts = new Property(32, Boolean.class, "isClickedInDrafts", false, "IS_CLICKED_IN_DRAFTS");
        public final static Property Player = new Property(33, Integer.class, "player", false, "PLAYER");
        public final static Property StartRecordingId = new Property(34, String.class, "startRecordingId", false, "START_RECORDING_ID");
        public final static Property ChorusRuleId = new Property(35, Long.class, "chorusRuleId", false, "CHORUS_RULE_ID");
        public final static Property Score = new Property(36, String.class, "score", false, "SCORE");
        public final static Property Grade = new Property(37, String.class, "grade", false, "GRADE");
        /**
         * From this ordinal on, primitive types (int, boolean, float, long) appear alongside
         * String properties, and each primitive property has a NOT NULL column in createTable, is
         * bound without a null check and is read without a NULL test.
         */
        public final static Property UserSentences = new Property(38, int.class, "userSentences", false, "USER_SENTENCES");
        public final static Property LyricSentences = new Property(39, int.class, "lyricSentences", false, "LYRIC_SENTENCES");
        public final static Property VoiceVolume = new Property(40, int.class, "voiceVolume", false, "VOICE_VOLUME");
        public final static Property MusicVolume = new Property(41, int.class, "musicVolume", false, "MUSIC_VOLUME");
        public final static Property DelayTime = new Property(42, int.class, "delayTime", false, "DELAY_TIME");
        public final static Property SaveDraftProgress = new Property(43, int.class, "saveDraftProgress", false, "SAVE_DRAFT_PROGRESS");
        public final static Property IsComposing = new Property(44, boolean.class, "isComposing", false, "IS_COMPOSING");
        public final static Property ComposeParamsInJson = new Property(45, String.class, "composeParamsInJson", false, "COMPOSE_PARAMS_IN_JSON");
        public final static Property UploadInfoInJson = new Property(46, String.class, "uploadInfoInJson", false, "UPLOAD_INFO_IN_JSON");
        public final static Property SmId = new Property(47, String.class, "smId", false, "SM_ID");
        /**
         * NoSingRate is the one float property: its column is REAL, it is written with bindDouble
         * at index 49 and it is read back with getFloat at offset+48.
         */
        public final static Property NoSingRate = new Property(48, float.class, "noSingRate", false, "NO_SING_RATE");
        public final static Property VoiceStartTime = new Property(49, int.class, "voiceStartTime", false, "VOICE_START_TIME");
        public final static Property VoiceEndTime = new Property(50, int.class, "voiceEndTime", false, "VOICE_END_TIME");
        public final static Property HasVoiceFirstFewSentences = new Property(51, boolean.class, "hasVoiceFirstFewSentences", false, "HAS_VOICE_FIRST_FEW_SENTENCES");
        public final static Property Version = new Property(52, int.class, "version", false, "VERSION");
        public final static Property LyricStart = new Property(53, long.class, "lyricStart", false, "LYRIC_START");
        public final static Property LyricEnd = new Property(54, long.class, "lyricEnd", false, "LYRIC_END");
        public final static Property IsVisitor = new Property(55, boolean.class, "isVisitor", false, "IS_VISITOR");
        /**
         * The entity holds this value as an UploadDbRecord, which getExtraConfig returns, but the
         * property records String.class because the column stores the JSON text made by
         * v2UploadInfoConverter.
         */
        public final static Property V2UploadInfo = new Property(56, String.class, "v2UploadInfo", false, "V2_UPLOAD_INFO");
        static {
            // Trace exit for the class's static initialization, reached only after all 57 Property
            // fields have been assigned.
            AppMethodBeat.o(66318);
        }
    }


    /**
     * Both bindValues overloads and both readEntity overloads use this to turn the V2_UPLOAD_INFO
     * column into JSON and back. Each call sits behind a null check, so it never receives a null
     * record or null text.
     */
    private final UploadRecordConverter v2UploadInfoConverter;

    /**
     * config and daoSession go unchanged to AbstractDao, which supplies the statements and cursors
     * this class fills and reads. The converter is assigned here because this final field has no
     * other initializer.
     */
    public MyRecordingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        AppMethodBeat.i(66319);
        v2UploadInfoConverter = new UploadRecordConverter();
        AppMethodBeat.o(66319);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The column order in the SQL below is the contract the rest of the class relies on, so a
        // new column must be added at the same position in Properties, in both bindValues
        // overloads and in both readEntity overloads.
        AppMethodBeat.i(66321);
        // With ifNotExists false the statement has no guard, so running it where the table already
        // exists makes SQLite raise an error, while true turns a repeat call into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive properties carry NOT NULL, so a raw INSERT that leaves any
        // of them out is rejected by SQLite, while every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_RECORDINGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SONG_ID\" TEXT," + // 2: songId
                "\"SONG_NAME\" TEXT," + // 3: songName
                "\"SINGER_NAME\" TEXT," + // 4: singerName
                "\"RECORDING_TYPE\" INTEGER," + // 5: recordingType
                "\"RECORDING_PATH\" TEXT," + // 6: recordingPath
                "\"COVER_PATH\" TEXT," + // 7: coverPath
                "\"RECORDING_TIME\" INTEGER," + // 8: recordingTime
                "\"RECORDING_DURATION\" INTEGER," + // 9: recordingDuration
                "\"IS_SING_COMPLETE\" INTEGER," + // 10: isSingComplete
                "\"REWARD_COINS\" INTEGER," + // 11: rewardCoins
                "\"RECORDING_ID\" TEXT," + // 12: recordingId
                "\"IS_PUBLISH\" INTEGER," + // 13: isPublish
                "\"WEB_URL\" TEXT," + // 14: webUrl
                "\"PUBLISH_DES\" TEXT," + // 15: publishDes
                "\"PUBLISH_TYPE\" TEXT," + // 16: publishType
                "\"RESOLUTION\" TEXT," + // 17: resolution
                "\"CAMERA_TYPE\" INTEGER," + // 18: cameraType
                "\"TONE\" INTEGER," + // 19: tone
                "\"BEAUTY\" INTEGER," + // 20: beauty
                "\"VIDEO_FILTER\" TEXT," + // 21: videoFilter
                "\"AUTO_TUNE\" TEXT," + // 22: autoTune
                "\"AUDIO_EFFECT\" TEXT," + // 23: audioEffect
                "\"EXTRAS\" TEXT," + // 24: extras
                "\"IS_SAVE_LOCAL\" INTEGER," + // 25: isSaveLocal
                "\"SONG_IMG_URL\" TEXT," + // 26: songImgUrl
                "\"RECORDING_FILE_SIZE\" INTEGER," + // 27: recordingFileSize
                "\"LYRIC_URL\" TEXT," + // 28: lyricUrl
                "\"HOOK_START\" INTEGER," + // 29: hookStart
                "\"HOOK_END\" INTEGER," + // 30: hookEnd
                "\"CREATE_AT\" INTEGER," + // 31: createAt
                "\"IS_CLICKED_IN_DRAFTS\" INTEGER," + // 32: isClickedInDrafts
                "\"PLAYER\" INTEGER," + // 33: player
                "\"START_RECORDING_ID\" TEXT," + // 34: startRecordingId
                "\"CHORUS_RULE_ID\" INTEGER," + // 35: chorusRuleId
                "\"SCORE\" TEXT," + // 36: score
                "\"GRADE\" TEXT," + // 37: grade
                "\"USER_SENTENCES\" INTEGER NOT NULL ," + // 38: userSentences
                "\"LYRIC_SENTENCES\" INTEGER NOT NULL ," + // 39: lyricSentences
                "\"VOICE_VOLUME\" INTEGER NOT NULL ," + // 40: voiceVolume
                "\"MUSIC_VOLUME\" INTEGER NOT NULL ," + // 41: musicVolume
                "\"DELAY_TIME\" INTEGER NOT NULL ," + // 42: delayTime
                "\"SAVE_DRAFT_PROGRESS\" INTEGER NOT NULL ," + // 43: saveDraftProgress
                "\"IS_COMPOSING\" INTEGER NOT NULL ," + // 44: isComposing
                "\"COMPOSE_PARAMS_IN_JSON\" TEXT," + // 45: composeParamsInJson
                "\"UPLOAD_INFO_IN_JSON\" TEXT," + // 46: uploadInfoInJson
                "\"SM_ID\" TEXT," + // 47: smId
                "\"NO_SING_RATE\" REAL NOT NULL ," + // 48: noSingRate
                "\"VOICE_START_TIME\" INTEGER NOT NULL ," + // 49: voiceStartTime
                "\"VOICE_END_TIME\" INTEGER NOT NULL ," + // 50: voiceEndTime
                "\"HAS_VOICE_FIRST_FEW_SENTENCES\" INTEGER NOT NULL ," + // 51: hasVoiceFirstFewSentences
                "\"VERSION\" INTEGER NOT NULL ," + // 52: version
                "\"LYRIC_START\" INTEGER NOT NULL ," + // 53: lyricStart
                "\"LYRIC_END\" INTEGER NOT NULL ," + // 54: lyricEnd
                "\"IS_VISITOR\" INTEGER NOT NULL ," + // 55: isVisitor
                "\"V2_UPLOAD_INFO\" TEXT);"); // 56: v2UploadInfo
        AppMethodBeat.o(66321);
    }

    /**
     * Fills the insert or update statement for one entity through Android's SQLiteStatement, and
     * the DatabaseStatement overload below repeats the same steps, so the two must change
     * together. Parameter indexes start at 1, so a Property with ordinal n is bound at n+1:
     * SongName, ordinal 3, goes to index 4, and Grade, ordinal 37, goes to index 38.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyRecordings entity) {
        AppMethodBeat.i(66331);
        // The statement is reused from one entity to the next, and nullable fields below are
        // skipped instead of being bound to NULL. Clearing first resets every parameter to NULL,
        // so a null field cannot carry over the previous entity's value.
        stmt.clearBindings();
 
        // When id is null, "_id" stays NULL, and because it is an INTEGER PRIMARY KEY, SQLite
        // picks the new row id on insert, which updateKeyAfterInsert then copies onto the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String songId = entity.getSongId();
        if (songId != null) {
            stmt.bindString(3, songId);
        }
 
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(4, songName);
        }
 
        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(5, singerName);
        }
 
        // RECORDING_TYPE is filled from getTypeOrDefault, while readEntity passes the stored value
        // to the constructor or to setRecordingType, and a null result leaves the column NULL.
        Integer recordingType = entity.getTypeOrDefault();
        if (recordingType != null) {
            stmt.bindLong(6, recordingType);
        }
 
        String recordingPath = entity.getRecordingPath();
        if (recordingPath != null) {
            stmt.bindString(7, recordingPath);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(8, coverPath);
        }
 
        Long recordingTime = entity.getRecordingTime();
        if (recordingTime != null) {
            stmt.bindLong(9, recordingTime);
        }
 
        Long recordingDuration = entity.getRecordingDuration();
        if (recordingDuration != null) {
            stmt.bindLong(10, recordingDuration);
        }
 
        Boolean isSingComplete = entity.getSingComplete();
        if (isSingComplete != null) {
            // Example: Boolean.TRUE is bound as 1, FALSE as 0, and null is not bound, leaving
            // NULL, so all three states come back unchanged through readEntity.
            stmt.bindLong(11, isSingComplete ? 1L: 0L);
        }
 
        Integer rewardCoins = entity.getRewardCoins();
        if (rewardCoins != null) {
            stmt.bindLong(12, rewardCoins);
        }
 
        String recordingId = entity.getRecordingId();
        if (recordingId != null) {
            stmt.bindString(13, recordingId);
        }
 
        Boolean isPublish = entity.getPublish();
        if (isPublish != null) {
            stmt.bindLong(14, isPublish ? 1L: 0L);
        }
 
        String webUrl = entity.getWebUrl();
        if (webUrl != null) {
            stmt.bindString(15, webUrl);
        }
 
        String publishDes = entity.getPublishDesc();
        if (publishDes != null) {
            stmt.bindString(16, publishDes);
        }
 
        String publishType = entity.getPublishType();
        if (publishType != null) {
            stmt.bindString(17, publishType);
        }
 
        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(18, resolution);
        }
 
        Integer cameraType = entity.getCameraType();
        if (cameraType != null) {
            stmt.bindLong(19, cameraType);
        }
 
        Integer tone = entity.getTone();
        if (tone != null) {
            stmt.bindLong(20, tone);
        }
 
        Integer beauty = entity.getBeauty();
        if (beauty != null) {
            stmt.bindLong(21, beauty);
        }
 
        String videoFilter = entity.getVideoFilter();
        if (videoFilter != null) {
            stmt.bindString(22, videoFilter);
        }
 
        String autoTune = entity.getAutoTune();
        if (autoTune != null) {
            stmt.bindString(23, autoTune);
        }
 
        String audioEffect = entity.getAudioEffect();
        if (audioEffect != null) {
            stmt.bindString(24, audioEffect);
        }
 
        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(25, extras);
        }
 
        Boolean isSaveLocal = entity.getSaveLocal();
        if (isSaveLocal != null) {
            stmt.bindLong(26, isSaveLocal ? 1L: 0L);
        }
 
        String songImgUrl = entity.getSongImgUrl();
        if (songImgUrl != null) {
            stmt.bindString(27, songImgUrl);
        }
 
        Long recordingFileSize = entity.getRecordingFileSize();
        if (recordingFileSize != null) {
            stmt.bindLong(28, recordingFileSize);
        }
 
        String lyricUrl = entity.getLyricUrl();
        if (lyricUrl != null) {
            stmt.bindString(29, lyricUrl);
        }
 
        Long hookStart = entity.getHookStart();
        if (hookStart != null) {
            stmt.bindLong(30, hookStart);
        }
 
        Long hookEnd = entity.getHookEnd();
        if (hookEnd != null) {
            stmt.bindLong(31, hookEnd);
        }
 
        Long createAt = entity.getCreatedAt();
        if (createAt != null) {
            stmt.bindLong(32, createAt);
        }
 
        Boolean isClickedInDrafts = entity.getClickedInDrafts();
        if (isClickedInDrafts != null) {
            stmt.bindLong(33, isClickedInDrafts ? 1L: 0L);
        }
 
        Integer player = entity.getPlayer();
        if (player != null) {
            stmt.bindLong(34, player);
        }
 
        String startRecordingId = entity.getStartRecordingId();
        if (startRecordingId != null) {
            stmt.bindString(35, startRecordingId);
        }
 
        Long chorusRuleId = entity.getChorusRuleId();
        if (chorusRuleId != null) {
            stmt.bindLong(36, chorusRuleId);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(37, score);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(38, grade);
        }
        // Indexes 39 to 45 are the NOT NULL columns USER_SENTENCES through IS_COMPOSING, and these
        // seven values are bound with no null check, so every row written here fills them.
        stmt.bindLong(39, entity.getUserSentences());
        stmt.bindLong(40, entity.getLyricSentences());
        stmt.bindLong(41, entity.getVoiceVolume());
        stmt.bindLong(42, entity.getMusicVolume());
        stmt.bindLong(43, entity.getDelayTime());
        stmt.bindLong(44, entity.getSaveDraftProgress());
        // isComposing is bound as 1 or 0 with no NULL case, unlike the Boolean fields above, which
        // are bound only when non-null.
        stmt.bindLong(45, entity.isComposing() ? 1L: 0L);
 
        String composeParamsInJson = entity.getComposeParams();
        if (composeParamsInJson != null) {
            stmt.bindString(46, composeParamsInJson);
        }
 
        String uploadInfoInJson = entity.getUploadInfo();
        if (uploadInfoInJson != null) {
            stmt.bindString(47, uploadInfoInJson);
        }
 
        // The SM_ID column, ordinal 47, is filled from getResultInfo and refilled by setResultInfo
        // in readEntity, so these accessors, not the column name, decide which entity value the
        // column holds.
        String smId = entity.getResultInfo();
        if (smId != null) {
            stmt.bindString(48, smId);
        }
        // Index 49 is the REAL column NO_SING_RATE: it is written from getPlaybackSpeed with
        // bindDouble, and the refreshing readEntity restores it with getFloat into
        // setPlaybackSpeed.
        stmt.bindDouble(49, entity.getPlaybackSpeed());
        // Indexes 50 to 56 are the NOT NULL columns VOICE_START_TIME through IS_VISITOR, and only
        // their position links the getters below to those columns. For example, getFrameRate
        // writes VOICE_START_TIME at index 50, and readEntity reads it back at offset+49 into
        // setFrameRate.
        stmt.bindLong(50, entity.getFrameRate());
        stmt.bindLong(51, entity.getBitrate());
        stmt.bindLong(52, entity.isMuted() ? 1L: 0L);
        stmt.bindLong(53, entity.getLyricStartOffset());
        stmt.bindLong(54, entity.getRecordingTimeMs());
        stmt.bindLong(55, entity.getLyricTimeMs());
        stmt.bindLong(56, entity.isDraftUploaded() ? 1L: 0L);
 
        // The record is stored as JSON text from v2UploadInfoConverter.toJson, and a null record
        // leaves index 57 NULL, which readEntity turns back into null without calling fromJson.
        UploadDbRecord v2UploadInfo = entity.getExtraConfig();
        if (v2UploadInfo != null) {
            stmt.bindString(57, v2UploadInfoConverter.toJson(v2UploadInfo));
        }
        AppMethodBeat.o(66331);
    }

    /**
     * Binds the same values at the same indexes as the SQLiteStatement overload, but through
     * greenDAO's DatabaseStatement abstraction. AbstractDao may call either overload, so an index
     * or null check changed in one must also be changed in the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MyRecordings entity) {
        AppMethodBeat.i(66327);
        // Resets every parameter to NULL for the same reason as in the other overload: fields
        // skipped as null must not keep values from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String songId = entity.getSongId();
        if (songId != null) {
            stmt.bindString(3, songId);
        }
 
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(4, songName);
        }
 
        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(5, singerName);
        }
 
        // Kept identical to the SQLiteStatement overload: RECORDING_TYPE comes from
        // getTypeOrDefault, and a null result leaves index 6 unbound.
        Integer recordingType = entity.getTypeOrDefault();
        if (recordingType != null) {
            stmt.bindLong(6, recordingType);
        }
 
        String recordingPath = entity.getRecordingPath();
        if (recordingPath != null) {
            stmt.bindString(7, recordingPath);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(8, coverPath);
        }
 
        Long recordingTime = entity.getRecordingTime();
        if (recordingTime != null) {
            stmt.bindLong(9, recordingTime);
        }
 
        Long recordingDuration = entity.getRecordingDuration();
        if (recordingDuration != null) {
            stmt.bindLong(10, recordingDuration);
        }
 
        Boolean isSingComplete = entity.getSingComplete();
        if (isSingComplete != null) {
            stmt.bindLong(11, isSingComplete ? 1L: 0L);
        }
 
        Integer rewardCoins = entity.getRewardCoins();
        if (rewardCoins != null) {
            stmt.bindLong(12, rewardCoins);
        }
 
        String recordingId = entity.getRecordingId();
        if (recordingId != null) {
            stmt.bindString(13, recordingId);
        }
 
        Boolean isPublish = entity.getPublish();
        if (isPublish != null) {
            stmt.bindLong(14, isPublish ? 1L: 0L);
        }
 
        String webUrl = entity.getWebUrl();
        if (webUrl != null) {
            stmt.bindString(15, webUrl);
        }
 
        String publishDes = entity.getPublishDesc();
        if (publishDes != null) {
            stmt.bindString(16, publishDes);
        }

        String publishType = entity.getPublishType();
        if (publishType != null) {
            stmt.bindString(17, publishType);
        }
 
        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(18, resolution);
        }
 
        Integer cameraType = entity.getCameraType();
        if (cameraType != null) {
            stmt.bindLong(19, cameraType);
        }
 
        Integer tone = entity.getTone();
        if (tone != null) {
            stmt.bindLong(20, tone);
        }
 
        Integer beauty = entity.getBeauty();
        if (beauty != null) {
            stmt.bindLong(21, beauty);
        }
 
        String videoFilter = entity.getVideoFilter();
        if (videoFilter != null) {
            stmt.bindString(22, videoFilter);
        }
 
        String autoTune = entity.getAutoTune();
        if (autoTune != null) {
            stmt.bindString(23, autoTune);
        }
 
        String audioEffect = entity.getAudioEffect();
        if (audioEffect != null) {
            stmt.bindString(24, audioEffect);
        }

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(25, extras);
        }
 
        Boolean isSaveLocal = entity.getSaveLocal();
        if (isSaveLocal != null) {
            stmt.bindLong(26, isSaveLocal ? 1L: 0L);
        }
 
        String songImgUrl = entity.getSongImgUrl();
        if (songImgUrl != null) {
            stmt.bindString(27, songImgUrl);
        }
 
        Long recordingFileSize = entity.getRecordingFileSize();
        if (recordingFileSize != null) {
            stmt.bindLong(28, recordingFileSize);
        }
 
        String lyricUrl = entity.getLyricUrl();
        if (lyricUrl != null) {
            stmt.bindString(29, lyricUrl);
        }
 
        Long hookStart = entity.getHookStart();
        if (hookStart != null) {
            stmt.bindLong(30, hookStart);
        }
 
        Long hookEnd = entity.getHookEnd();
        if (hookEnd != null) {
            stmt.bindLong(31, hookEnd);
        }
 
        Long createAt = entity.getCreatedAt();
        if (createAt != null) {
            stmt.bindLong(32, createAt);
        }
 
        Boolean isClickedInDrafts = entity.getClickedInDrafts();
        if (isClickedInDrafts != null) {
            stmt.bindLong(33, isClickedInDrafts ? 1L: 0L);
        }
 
        Integer player = entity.getPlayer();
        if (player != null) {
            stmt.bindLong(34, player);
        }
 
        String startRecordingId = entity.getStartRecordingId();
        if (startRecordingId != null) {
            stmt.bindString(35, startRecordingId);
        }
 
        Long chorusRuleId = entity.getChorusRuleId();
        if (chorusRuleId != null) {
            stmt.bindLong(36, chorusRuleId);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(37, score);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(38, grade);
        }
        // As in the other overload, these seven NOT NULL columns are bound with no null check, at
        // indexes 39 to 45.
        stmt.bindLong(39, entity.getUserSentences());
        stmt.bindLong(40, entity.getLyricSentences());
        stmt.bindLong(41, entity.getVoiceVolume());
        stmt.bindLong(42, entity.getMusicVolume());
        stmt.bindLong(43, entity.getDelayTime());
        stmt.bindLong(44, entity.getSaveDraftProgress());
        stmt.bindLong(45, entity.isComposing() ? 1L: 0L);
 
        String composeParamsInJson = entity.getComposeParams();
        if (composeParamsInJson != null) {
            stmt.bindString(46, composeParamsInJson);
        }
 
        String uploadInfoInJson = entity.getUploadInfo();
        if (uploadInfoInJson != null) {
            stmt.bindString(47, uploadInfoInJson);
        }
 
        String smId = entity.getResultInfo();
        if (smId != null) {
            stmt.bindString(48, smId);
        }
        // Same position-based pairing as the other overload: index 49 gets getPlaybackSpeed as a
        // double, and indexes 50 to 56 get the following getters in order.
        stmt.bindDouble(49, entity.getPlaybackSpeed());
        stmt.bindLong(50, entity.getFrameRate());
        stmt.bindLong(51, entity.getBitrate());
        stmt.bindLong(52, entity.isMuted() ? 1L: 0L);
        stmt.bindLong(53, entity.getLyricStartOffset());
        stmt.bindLong(54, entity.getRecordingTimeMs());
        stmt.bindLong(55, entity.getLyricTimeMs());
        stmt.bindLong(56, entity.isDraftUploaded() ? 1L: 0L);
 
        // A null record leaves index 57 NULL, and a non-null one is serialized with the same
        // converter instance that readEntity uses to parse it.
        UploadDbRecord v2UploadInfo = entity.getExtraConfig();
        if (v2UploadInfo != null) {
            stmt.bindString(57, v2UploadInfoConverter.toJson(v2UploadInfo));
        }
        AppMethodBeat.o(66327);
    }

    /**
     * Reads only the primary key, from the first column of this table's part of the row, so
     * AbstractDao can check for an instance with that key before building a full entity. A NULL
     * "_id" gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(66333);
        // offset is the cursor column where this table's columns begin, and the key is always at
        // offset+0 because Id has ordinal 0.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(66333);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public MyRecordings readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 57 columns to the MyRecordings constructor in ordinal
        // order, so the constructor's parameter order must match the column order exactly. With
        // offset 0, SCORE, ordinal 36, is read from cursor column 36, and with offset 10 it would
        // be read from column 46.
        AppMethodBeat.i(66343);
        // Nullable columns become null when the cursor reports NULL, NOT NULL columns are read
        // directly, and boolean columns are true for any nonzero value. The last column is passed
        // to v2UploadInfoConverter.fromJson only when it holds text.
        MyRecordings entity = new MyRecordings(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // songId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // songName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // singerName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // recordingType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // recordingPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coverPath
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // recordingTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // recordingDuration
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isSingComplete
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // rewardCoins
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // recordingId
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isPublish
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // webUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // publishDes
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // publishType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // resolution
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // cameraType
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // tone
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // beauty
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // videoFilter
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // autoTune
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // audioEffect
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extras
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // isSaveLocal
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // songImgUrl
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // recordingFileSize
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // lyricUrl
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // hookStart
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // hookEnd
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // createAt
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // isClickedInDrafts
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // player
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // startRecordingId
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // chorusRuleId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // score
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // grade
            cursor.getInt(offset + 38), // userSentences
            cursor.getInt(offset + 39), // lyricSentences
            cursor.getInt(offset + 40), // voiceVolume
            cursor.getInt(offset + 41), // musicVolume
            cursor.getInt(offset + 42), // delayTime
            cursor.getInt(offset + 43), // saveDraftProgress
            cursor.getShort(offset + 44) != 0, // isComposing
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // composeParamsInJson
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // uploadInfoInJson
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // smId
            cursor.getFloat(offset + 48), // noSingRate
            cursor.getInt(offset + 49), // voiceStartTime
            cursor.getInt(offset + 50), // voiceEndTime
            cursor.getShort(offset + 51) != 0, // hasVoiceFirstFewSentences
            cursor.getInt(offset + 52), // version
            cursor.getLong(offset + 53), // lyricStart
            cursor.getLong(offset + 54), // lyricEnd
            cursor.getShort(offset + 55) != 0, // isVisitor
            cursor.isNull(offset + 56) ? null : v2UploadInfoConverter.fromJson(cursor.getString(offset + 56)) // v2UploadInfo
        );
        AppMethodBeat.o(66343);
        // The returned object is new and not yet linked to any session cache; AbstractDao decides
        // what to do with it after this call.
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MyRecordings entity, long rowId) {
        // After an insert, stores SQLite's row id on the entity. For this table the row id is
        // "_id" because that column is INTEGER PRIMARY KEY, so an entity inserted with a null id
        // gets back the id SQLite assigned.
        AppMethodBeat.i(66350);
        // Without this call the entity would keep a null id after insert, hasKey would return
        // false for it, and getKey would return null.
        entity.setId(rowId);
        AppMethodBeat.o(66350);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyRecordings entity) {
        // Returns the entity's id, or null both for a null entity, instead of throwing, and for an
        // entity whose id was never set.
        AppMethodBeat.i(66351);
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(66351);
            return id;
        } else {
            AppMethodBeat.o(66351);
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances may be changed after construction, which
        // the three-argument readEntity below relies on because it refreshes an existing object in
        // place.
        return true;
    }

    /**
     * Refreshes an existing entity from a cursor row, using the same offsets as the constructing
     * readEntity but writing through setters and fields. A column is updated only if a setter call
     * or field write for it appears below.
     */
    @Override
    public void readEntity(Cursor cursor, MyRecordings entity, int offset) {
        // rewardCoins has no setter and keeps its value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSongId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSongName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSingerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordingType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRecordingPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoverPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRecordingTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRecordingDuration(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // Boolean columns are written back as null, true or false, matching the three states that
        // bindValues stores as NULL, 1 or 0.
        entity.setSingComplete(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setRecordingId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPublish(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setWebUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPublishDesc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPublishType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setResolution(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCameraType(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTone(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setBeauty(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setVideoFilter(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAutoTune(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAudioEffect(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtras(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSaveLocal(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setSongImgUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRecordingFileSize(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setLyricUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setHookStart(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setHookEnd(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setCreatedAt(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setClickedInDrafts(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setPlayer(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setStartRecordingId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setChorusRuleId(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setScore(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setGrade(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // NOT NULL columns are read without an isNull check, as in the constructing readEntity.
        entity.setUserSentences(cursor.getInt(offset + 38));
        entity.setLyricSentences(cursor.getInt(offset + 39));
        entity.setVoiceVolume(cursor.getInt(offset + 40));
        entity.setMusicVolume(cursor.getInt(offset + 41));
        entity.setDelayTime(cursor.getInt(offset + 42));
        entity.setSaveDraftProgress(cursor.getInt(offset + 43));
        // IS_COMPOSING is stored as 1 or 0, so any nonzero value sets the flag to true.
        entity.setComposing(cursor.getShort(offset + 44) != 0);
        entity.setComposeParams(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setUploadInfo(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setResultInfo(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        // NO_SING_RATE, a REAL column, is read as a float and handed to setPlaybackSpeed,
        // mirroring the getPlaybackSpeed value that bindValues writes at index 49.
        entity.setPlaybackSpeed(cursor.getFloat(offset + 48));
        entity.setFrameRate(cursor.getInt(offset + 49));
        entity.setBitrate(cursor.getInt(offset + 50));
        // HAS_VOICE_FIRST_FEW_SENTENCES, offset 51, is read into setMuted, matching isMuted, which
        // bindValues writes at index 52.
        entity.setMuted(cursor.getShort(offset + 51) != 0);
        entity.setLyricStartOffset(cursor.getInt(offset + 52));
        // Columns 53 to 55 are assigned directly to the entity's fields instead of through
        // setters, so those fields must stay visible from this package. bindValues reads them
        // through getRecordingTimeMs, getLyricTimeMs and isDraftUploaded at indexes 54 to 56.
        entity.recordingTimeMs = cursor.getLong(offset + 53);
        entity.lyricTimeMs = cursor.getLong(offset + 54);
        entity.draftUploaded = cursor.getShort(offset + 55) != 0;
        // As in the constructing readEntity, fromJson runs only on non-NULL text, and a NULL
        // column sets the record to null.
        entity.setExtraConfig(cursor.isNull(offset + 56) ? null : v2UploadInfoConverter.fromJson(cursor.getString(offset + 56)));
    }

    /**
     * An entity counts as having a key exactly when its Long id is non-null, which holds after
     * updateKeyAfterInsert has run or after the entity was read from a row, since "_id" as the row
     * id is never NULL in a stored row.
     */
    @Override
    protected final boolean hasKey(MyRecordings entity) {
        return entity.getId() != null;
    }
}
