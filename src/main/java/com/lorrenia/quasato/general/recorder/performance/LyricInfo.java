/*
 * Holds a song's timed lyrics parsed from JSON, optionally read from a file and passed through
 * PayloadDecryptor first, and lays each sentence out as display lines that fit a given number of
 * characters. A shared Gson with a lenient int adapter fills LyricInfo, its LyricSentence list and
 * their LyricWord lists. Sentences have no lines until buildMultiLineForRecord or
 * buildMultiLineForPlay runs. Layout packs words into LyricLine objects, giving each line a start
 * and duration in the units of the word timings and cutting an over-long single word into
 * character chunks. At play time LyricLine.updateProgress turns a timestamp into a fill fraction
 * that drawProgress renders with two clipped paints, while the LyricInfo queries map timestamps to
 * sentence indexes, times and counts. Every method bracketed by AppMethodBeat.i calls
 * AppMethodBeat.o with the same number before each return.
 */
package com.lorrenia.quasato.general.recorder.performance;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.network2.PayloadDecryptor;
import com.lorrenia.quasato.video.model.CollabSentenceBean;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class LyricInfo {
    
    // Rounds numeric values (also floats or numeric strings) to int; null or unparsable values become 0
    private static TypeAdapter<Number> IntegerTypeAdapter = new TypeAdapter<Number>() {
        // Writes the number as given, so a value read as 12.6 is written back as the rounded 13.
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            AppMethodBeat.i(81289);
            out.value(value);
            AppMethodBeat.o(81289);
        }
        
        @Override
        public Number read(JsonReader in) throws IOException {
            AppMethodBeat.i(81294);
            // A JSON null must be consumed with nextNull before returning, or the reader would
            // still be positioned on it for the next field.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                AppMethodBeat.o(81294);
                return 0;
            }
            try {
                // nextString accepts both JSON numbers and quoted strings, so 12.6 and "12.6" both
                // become 13 and 12.4 becomes 12; Math.round rounds halves up, so -2.5 gives -2.
                int value = Math.round(Float.parseFloat(in.nextString()));
                AppMethodBeat.o(81294);
                return value;
            } catch (NumberFormatException e) {
            }
            AppMethodBeat.o(81294);
            return 0;
        }
    };
    
    /**
     * Single parser shared by both fromJson overloads, built once below so that every int or
     * Integer field in the model, including start, length and height in the nested classes, goes
     * through IntegerTypeAdapter.
     */
    private static Gson gson;
    
    static {
        AppMethodBeat.i(81382);
        GsonBuilder builder = new GsonBuilder();
        // Both the primitive and the boxed type are registered because Gson looks adapters up by
        // exact type.
        builder.registerTypeAdapter(int.class, IntegerTypeAdapter);
        builder.registerTypeAdapter(Integer.class, IntegerTypeAdapter);
        gson = builder.create();
        AppMethodBeat.o(81382);
    }
    
    /**
     * Used only by canSkipPrelude, which refuses to skip when start is below this value.
     */
    private static final long DEFAULT_SKIP_PRELUDE_THRESHOLD      = 10000L;
    /**
     * canSkipPrelude also refuses once the remaining gap, start minus the play time, is below this
     * value.
     */
    private static final long DEFAULT_HIDE_SKIP_PRELUDE_THRESHOLD = 5000L;
    
    @SerializedName("name")
    public String name;
    
    @SerializedName("hash")
    public String hash;
    
    /**
     * Gson accepts the alternate name only when reading and always writes the primary name; the
     * same holds for localPath and mIsLyricRtl.
     */
    @SerializedName(value = "lyricUrl", alternate = {"b"})
    public String lyricUrl;
    
    @SerializedName("lyricId")
    public String lyricId;
    
    @SerializedName("songId")
    public String songId;
    
    @SerializedName(value = "localPath", alternate = {"g"})
    public String localPath;
    
    /**
     * Read through IntegerTypeAdapter, so a fractional or quoted value is rounded; canSkipPrelude
     * compares it with the two thresholds.
     */
    @SerializedName("start")
    public int start;

    /**
     * buildSubLines copies this into every sentence and into the static LyricLine flag, where it
     * decides reversed chunking of over-long words and which side the icon is drawn on.
     */
    @SerializedName(value = "mIsLyricRtl", alternate = {"x"})
    public boolean mIsLyricRtl = false;
    
    @SerializedName("length")
    public int length;
    
    @SerializedName("artist")
    public String artist;

    @SerializedName("album")
    public String album;
    
    /**
     * Transient, so Gson neither reads nor writes it; getSmLyricSentBeanList fills it on its first
     * call and returns the same list afterwards.
     */
    public transient ArrayList<com.lorrenia.quasato.audio.LyricSentence> smLyricSentBeanList;
    
    /**
     * The time lookups below give meaningful results only when sentences are in ascending start
     * order; buildMultiLineForPlay replaces the contents of this list in place.
     */
    @SerializedName("lyric")
    public List<LyricSentence> lyric;
    
    /**
     * Shared layout step for both build methods. The static LyricLine flag is set first, and each
     * sentence gets the flag before it lays out because layoutSingleWord reads the sentence's own
     * rtl. A null lyric list leaves everything untouched.
     */
    private void buildSubLines(int numCharsPerC) {
        AppMethodBeat.i(81380);
        if (lyric != null) {
            LyricLine.setRtl(mIsLyricRtl);
            for (LyricSentence sentence : lyric) {
                sentence.setRtl(mIsLyricRtl);
                sentence.layoutLines(numCharsPerC);
            }
        }
        AppMethodBeat.o(81380);
    }
    
    /**
     * Returns null when the file reads as empty; otherwise the text is passed through
     * PayloadDecryptor.decryptPayloadA, and fromJson decides the result, including null for
     * malformed JSON.
     */
    public static LyricInfo fromFile(String filePath) {
        AppMethodBeat.i(81312);
        String fileToString = FileUtils.readFileToString(filePath);
        if (!TextUtils.isEmpty(fileToString)) {
            fileToString = PayloadDecryptor.decryptPayloadA(fileToString);
            LyricInfo info = fromJson(fileToString);
            AppMethodBeat.o(81312);
            return info;
        }
        AppMethodBeat.o(81312);
        return null;
    }
    
    /**
     * Malformed JSON gives null instead of an exception; the parsed sentences have no lines until
     * a build method runs.
     */
    public static LyricInfo fromJson(String text) {
        AppMethodBeat.i(81316);
        LyricInfo info;
        try {
            info = gson.fromJson(text, LyricInfo.class);
        } catch (JsonSyntaxException e) {
            AppMethodBeat.o(81316);
            return null;
        }
        AppMethodBeat.o(81316);
        return info;
    }
    
    /**
     * Same as the String overload but reading from a Reader, which is left open here.
     */
    public static LyricInfo fromJson(Reader r) {
        AppMethodBeat.i(81318);
        LyricInfo info;
        try {
            info = gson.fromJson(r, LyricInfo.class);
        } catch (JsonSyntaxException e) {
            AppMethodBeat.o(81318);
            return null;
        }
        AppMethodBeat.o(81318);
        return info;
    }
    
    /**
     * One timed sentence. Its words come from the JSON key line and its lines from layout.
     * Non-transient fields without SerializedName, such as trackCount, trackIndex, player and
     * lines, are mapped by Gson under their own field names.
     */
    public static class LyricSentence {
        /**
         * words must be non-null. With no words, lines stays as it was, which is null for a
         * freshly parsed sentence, so callers of getLines must handle null.
         */
        private void layoutLines(int numCharsPerC) {
            AppMethodBeat.i(81311);
            int wordSize = words.size();
            if (wordSize == 1) {
                layoutSingleWord(numCharsPerC);
            } else if (wordSize > 1) {
                layoutMultiWord(numCharsPerC);
            }
            AppMethodBeat.o(81311);
        }
        
        /**
         * Builds a one-word line whose start follows the previous line's end, so chunks made in
         * sequence lie back to back in time: a first word at 1000 and chunk durations of 300 give
         * starts of 1000, 1300 and 1600. The caller must add each returned line to lines before
         * creating the next, because the start is read from the last element.
         */
        private LyricLine createLine(String text, int length) {
            AppMethodBeat.i(81367);
            int start = 0;
            if (lines == null || lines.isEmpty()) {
                // 如果当前句子没有子行歌词，就从当前歌词的第一个单词开始
                start = words.get(0).start;
            } else {
                // 如果当前句子有子行歌词，就接着之前的子行歌词开始
                LyricLine lline = lines.get(lines.size() - 1);
                start = lline.start + lline.length;
            }
            LyricWord word = new LyricWord();
            word.start = start;
            word.text = text;
            word.length = length;
            LyricLine line = new LyricLine();
            line.start = word.start;
            line.length = word.length;
            line.player = player;
            line.words.add(word);
            AppMethodBeat.o(81367);
            return line;
        }
        
        private void layoutMultiWord(int numCharsPerC) {
            AppMethodBeat.i(81359);
            this.lines = new ArrayList<>();
            int wordSize = words.size();
            int numCharsInLine = 0;
            int idxLine = 0;
            int lastEnd = 0;
            for (int i = 0; i < wordSize; i++) {
                LyricWord word = words.get(i);
                // The over-long word is cut to numCharsPerC characters plus an ellipsis, changing
                // its text in place, and gets a line of its own. Setting idxLine to lines.size()
                // makes the next word open a new line at exactly that index.
                if (word.text.length() > numCharsPerC) {
                    word.text = word.text.substring(0, numCharsPerC) + "…";
                    // 单词长度已经大于一行了，就直接独占一行
                    LyricLine line = new LyricLine();
                    line.start = word.start;
                    line.words.add(word);
                    line.length = word.length;
                    line.player = player;
                    lines.add(line);
                    idxLine = lines.size();
                    numCharsInLine = 0;
                    lastEnd = 0;
                    continue;
                }
                // 第一次字符数量必为0
                if (numCharsInLine == 0) {
                    // 新起一行，设置好开始时间
                    LyricLine line = new LyricLine();
                    line.start = word.start;
                    lines.add(line);
                }
                numCharsInLine += word.text.length();
                // A word that reaches this point has at most numCharsPerC characters, so after a
                // reset it always fits the fresh line, and the retry cannot repeat forever.
                if (numCharsInLine <= numCharsPerC) {
                    LyricLine line = lines.get(idxLine);
                    line.words.add(word);
                    line.length += word.length;
                    // lastEnd is zero at the start of each line, so only gaps between words on the
                    // same line are added, and a word starting before lastEnd adds nothing; a word
                    // ending at 1400 followed by one at 1500 adds 100.
                    if (lastEnd > 0 && lastEnd <= word.start) {
                        // 由于单词之间存在空格，所以中间产生一段没有歌词对齐的空白
                        line.length += (word.start - lastEnd);
                    }
                    lastEnd = word.start + word.length;
                    line.player = player;
                } else {
                    // 下一单词不能放到这一行里面
                    numCharsInLine = 0;
                    // Only the index moves here; the new line is created when the retried word
                    // finds numCharsInLine at zero.
                    idxLine++;
                    // 重新开始循环这一个单词
                    i--;
                    lastEnd = 0;
                }
            }
            // 子行歌词长度之和 可能不等于 整句歌词的长度，由于单词之间存在空格，所以中间产生一段没有歌词对齐的空白
            final int nums = lines.size();
            if (nums > 0) {
                int all = 0;
                for (int k = 0; k < nums; k++) {
                    all += lines.get(k).length;
                }
                if (all != length) {
                    LyricLine line = lines.get(nums - 1);
                    line.length += length - all;
                }
            }
            AppMethodBeat.o(81359);
        }
        
        /**
         * A word that fits keeps the sentence's own start and length rather than the word's; a
         * longer word is cut into character chunks, taken from the end when rtl is set.
         */
        private void layoutSingleWord(int numCharsPerC) {
            AppMethodBeat.i(81315);
            lines = new ArrayList<>();
            // 单个单词
            LyricWord word = words.get(0);
            if (word.text.length() <= numCharsPerC) {
                LyricLine line = new LyricLine();
                line.start = start;
                line.words.add(word);
                line.length = length;
                line.player = player;
                lines.add(line);
            } else if (rtl) {
                splitCharsReversed(word, lines, numCharsPerC);
            } else {
                splitChars(word, lines, numCharsPerC);
            }
            AppMethodBeat.o(81315);
        }
        
        /**
         * Text that is not blank is cut into consecutive chunks of numCharsPerC characters, the
         * last one possibly shorter. Each chunk gets an equal integer share of the sentence
         * length, so the remainder is dropped: 1000 over 3 lines gives 333 each, 999 in all. Text
         * reported blank after trimming goes to splitWords.
         */
        private void splitChars(LyricWord word, List<LyricLine> lines, int numCharsPerC) {
            AppMethodBeat.i(81323);
            if (!StringUtils.isBlank(word.text.trim())) {
                // 一个单词要占多行，暂无法按照相应单词来拆行
                int wordLength = word.text.length();
                // This is at least 1 because the text is longer than numCharsPerC. For 9 chars at
                // 4 per line it is (9 + 4 - 1) / 4 = 3.
                int countLine = (wordLength + numCharsPerC - 1) / numCharsPerC;
                int lineLength = length / countLine;
                for (int j = 0; j < countLine; j++) {
                    // ls and le are character offsets; for 9 characters at 4 per line the chunks
                    // are 0..4, 4..8 and 8..9.
                    int ls = j * numCharsPerC;
                    int le = (j + 1) * numCharsPerC;
                    // 当前句最后一行
                    if (le >= wordLength) {
                        le = wordLength;
                    }
                    String lineText = word.text.substring(ls, le);
                    LyricLine line = createLine(lineText, lineLength);
                    lines.add(line);
                }
            } else {
                splitWords(word, lines, numCharsPerC, false);
            }
            AppMethodBeat.o(81323);
        }
        
        /**
         * Mirrors splitChars but cuts the chunks from the end of the text; starts and durations
         * are still assigned in forward order, so the earliest line holds the last characters.
         */
        private void splitCharsReversed(LyricWord word, List<LyricLine> lines, int numCharsPerC) {
            AppMethodBeat.i(81325);
            if (!StringUtils.isBlank(word.text.trim())) {
                // 一个单词要占多行，暂无法按照相应单词来拆行
                int wordLength = word.text.length();
                int countLine = (wordLength + numCharsPerC - 1) / numCharsPerC;
                int lineLength = length / countLine;
                for (int j = 0; j < countLine; j++) {
                    // Chunks are taken from the end of the text, so the first line holds the last
                    // characters. For 9 chars at 4 per line, j=0 gives 5..9, j=1 gives 1..5
                    // and j=2 gives 0..1.
                    int ls = wordLength - (j + 1) * numCharsPerC;
                    int le = wordLength - j * numCharsPerC;
                    // 当前句最后一行
                    if (ls <= 0) {
                        ls = 0;
                    }
                    String lineText = word.text.substring(ls, le);
                    LyricLine line = createLine(lineText, lineLength);
                    lines.add(line);
                }
            } else {
                splitWords(word, lines, numCharsPerC, true);
            }
            AppMethodBeat.o(81325);
        }
        
        /**
         * Breaks the text on single spaces and packs the pieces into lines. Each piece is worth an
         * equal share of the word's own length, because the local length hides the sentence field
         * here. A line's duration is its piece count times that share, and each piece counts its
         * characters plus one for a space. String.split drops trailing empty strings, so text made
         * only of spaces gives no pieces and adds no line.
         */
        private void splitWords(LyricWord word, List<LyricLine> lines, int numCharsPerC, boolean reversed) {
            AppMethodBeat.i(81349);
            String[] subWords = word.text.split(" ");
            int numbs = subWords.length;
            if (numbs > 0) {
                List<String> wordList = Arrays.asList(subWords);
                int wordLength = word.length;
                // 每个子单词平均分到的时长
                int length = wordLength / numbs;
                StringBuilder sb = new StringBuilder();
                int idxLine = 0;
                int numCharsInLine = 0;
                // At 10 characters per line with the pieces aa, bbbb and cccc, aa counts 3 and
                // bbbb brings the count to 8, so both are buffered. cccc would reach 13, so "aa
                // bbbb " is emitted with a duration of two shares, and cccc starts a new buffer
                // with a count of 5.
                for (int i = 0; i < numbs; i++) {
                    // 如果当前字符串比一行的长度还要长，那就单独占一行
                    if (wordList.get(i).length() > numCharsPerC) {
                        // 先写入已累积的字符串
                        if (sb.length() > 0) {
                            LyricLine line = createLine(sb.toString(), idxLine * length);
                            lines.add(line);
                            sb.delete(0, sb.length());
                            idxLine = 0;
                            numCharsInLine = 0;
                        }
                        // 再写入当前换行字符串
                        String newText = reversed ? ("…" + wordList.get(i).substring(0, numCharsPerC)) : (wordList.get(i).substring(0, numCharsPerC) + "…");
                        LyricLine line2 = createLine(newText, length);
                        lines.add(line2);
                        continue;
                    }
                    
                    numCharsInLine = numCharsInLine + wordList.get(i).length() + 1;
                    if (numCharsInLine <= numCharsPerC) {
                        // When reversed the space goes before each piece, otherwise after it, so
                        // the buffered text has a space at one end.
                        if (reversed) {
                            sb.append(" ");
                            sb.append(wordList.get(i));
                        } else {
                            sb.append(wordList.get(i));
                            sb.append(" ");
                        }
                        idxLine++;
                    } else {
                        // 加上当前字符串，肯定就超出一行的字符了
                        LyricLine line = createLine(sb.toString(), idxLine * length);
                        lines.add(line);
                        if (sb.length() > 0) {
                            sb.delete(0, sb.length());
                        }
                        if (reversed) {
                            sb.append(" ");
                            sb.append(wordList.get(i));
                        } else {
                            sb.append(wordList.get(i));
                            sb.append(" ");
                        }
                        // The piece that overflowed opens the new buffer, counted as its length
                        // plus one space, the same count it would get if added to an empty buffer.
                        idxLine = 1;
                        numCharsInLine = 1 + wordList.get(i).length();
                    }
                }
                // Flushes the remaining pieces, so the last line's duration is also its piece
                // count times the share.
                if (sb.length() > 0) {
                    LyricLine line = createLine(sb.toString(), idxLine * length);
                    lines.add(line);
                }
            }
            AppMethodBeat.o(81349);
        }
        
        public int getTrackCount() {
            return trackCount;
        }
        
        public int getTrackIndex() {
            return trackIndex;
        }
        
        public int getPlayer() {
            return player;
        }
        
        /**
         * Null until layout has run for this sentence; afterwards it holds the display lines in
         * the order they were built.
         */
        public List<LyricLine> getLines() {
            return lines;
        }
        
        /**
         * Joins the word texts with no separator and caches the result on the first call, so later
         * changes to words or to a word's text, such as layout truncating an over-long word, are
         * not reflected.
         */
        public String getFullText() {
            AppMethodBeat.i(81373);
            if (fullText == null) {
                StringBuilder builder = new StringBuilder();
                for (LyricWord word : words) {
                    builder.append(word.text);
                }
                fullText = builder.toString();
            }
            AppMethodBeat.o(81373);
            return fullText;
        }
        
        /**
         * Same test as layoutLines uses to choose single-word layout, but it also guards against a
         * null list.
         */
        public boolean isSingleWord() {
            AppMethodBeat.i(81307);
            boolean ret = words != null && words.size() == 1;
            AppMethodBeat.o(81307);
            return ret;
        }
        
        /**
         * Before layout lines is null, so only the finished flag is cleared.
         */
        public void resetProgress() {
            AppMethodBeat.i(81370);
            finished = false;
            if (lines == null) {
                AppMethodBeat.o(81370);
                return;
            }
            for (LyricLine line : lines) {
                line.setProgress(0);
            }
            AppMethodBeat.o(81370);
        }

        public void setTrackCount(int trackCount) {
            this.trackCount = trackCount;
        }

        public void setTrackIndex(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public void setRtl(boolean rtl) {
            this.rtl = rtl;
        }

        /**
         * Layout copies this into each LyricLine it builds, so it must be set before layout for
         * the lines to carry it.
         */
        public void setPlayer(int player) {
            this.player = player;
        }

        // Layout of the sentence in a lyric view (content coordinates), set on every layout pass.
        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        // A finished sentence is drawn fully sung; resetProgress clears it.
        public void finish() {
            finished = true;
        }

        public boolean isFinished() {
            return finished;
        }
        
        /**
         * Same time units as the word fields; layoutMultiWord tops up its last line so the line
         * lengths add up to this length.
         */
        @SerializedName("start")
        public int start;
        
        @SerializedName("length")
        public int length;
        
        /**
         * Read from the JSON key line; the layout methods require this list to be non-null.
         */
        @SerializedName("line")
        public List<LyricWord> words;
        
        @SerializedName("chorus")
        public String chorus;
        
        @SerializedName("high")
        public boolean high;
        
        /**
         * Set by buildSubLines from LyricInfo.mIsLyricRtl; decides whether an over-long single
         * word is chunked from its end.
         */
        private boolean rtl;
        
        private List<LyricLine> lines;
        
        private String fullText;
        
        private int trackCount;

        private int trackIndex;

        private int player;

        /**
         * Transient, like bottom and finished, so Gson skips it and all three hold their defaults
         * after parsing.
         */
        private transient int top;

        private transient int bottom;

        private transient boolean finished;

    }
    
    /**
     * One timed word; start, length and height are read through IntegerTypeAdapter, and the layout
     * code treats start plus length as the word's end.
     */
    public static class LyricWord {
        @SerializedName("start")
        public int start;
        
        @SerializedName("length")
        public int length;
        
        @SerializedName("height")
        public int height;
        
        @SerializedName("text")
        public String text;
    }
    
    /**
     * One display line: layout fills its timing and words, setPosition places it, and the draw
     * methods use that position with the fraction from updateProgress.
     */
    public static class LyricLine {
        
        /**
         * The words list starts empty so the layout code can add to it directly.
         */
        LyricLine() {
            AppMethodBeat.i(81304);
            this.words = new ArrayList<>();
            AppMethodBeat.o(81304);
        }
        
        /**
         * Active only on the half-open interval from start to start plus length, and only with at
         * least one word; with start 1000 and length 500, 1499 is active and 1500 is not.
         */
        private boolean isActiveAt(long playAt) {
            AppMethodBeat.i(81352);
            if (playAt < start) {
                AppMethodBeat.o(81352);
                return false;
            }
            if (playAt >= start + length) {
                AppMethodBeat.o(81352);
                return false;
            }
            if (words == null || words.size() <= 0) {
                AppMethodBeat.o(81352);
                return false;
            }
            AppMethodBeat.o(81352);
            return true;
        }
        
        /**
         * Static, so one flag serves every LyricLine; the latest buildSubLines call decides it for
         * all lines, including those of other LyricInfo objects.
         */
        public static void setRtl(boolean rtl) {
            LyricLine.rtl = rtl;
        }
        
        /**
         * Each word is an equal share of the line whatever its duration, and the active word adds
         * its elapsed fraction of that share. With 4 words and playAt halfway through the second,
         * the result is 0.25 + 0.25 * 0.5 = 0.375.
         */
        public float updateProgress(long playAt) {
            AppMethodBeat.i(81341);
            if (!isActiveAt(playAt)) {
                // -1 marks an inactive line and is stored, so getProgress reports it as well.
                this.progress = -1.0f;
                AppMethodBeat.o(81341);
                return progress;
            }
            float wordUnit = 1.0f / words.size();
            for (int i = 0; i < words.size(); i++) {
                LyricWord word = words.get(i);
                // In a gap before a word the stored value is returned unchanged, which after an
                // earlier word is that word's full share. A gap before the first word keeps
                // whatever an earlier call stored.
                if (playAt < word.start) {
                    AppMethodBeat.o(81341);
                    return progress;
                }
                // A zero-length word never passes this test and counts as complete, so the
                // division below never divides by zero.
                if (playAt < (word.start + word.length)) {
                    progress = i * wordUnit + wordUnit * ((playAt - word.start) / (float) word.length);
                    AppMethodBeat.o(81341);
                    return progress;
                }
                progress = (i + 1) * wordUnit;
            }
            AppMethodBeat.o(81341);
            return progress;
        }
        
        /**
         * Does nothing for a null bitmap. The icon sits 5 units before the line's left edge, or
         * after its right edge when the shared rtl flag is set, and is raised by half the
         * difference between bitmap and text height: a 40-unit bitmap beside 30-unit text has its
         * top at y minus 35.
         */
        public void drawIcon(Canvas canvas, Paint paint, Bitmap bitmap) {
            AppMethodBeat.i(81320);
            if (bitmap != null) {
                float textHeight = Math.abs(paint.descent() + paint.ascent());
                float bitmapOffsetY = (bitmap.getHeight() - textHeight) / 2;
                float bitmapOffsetX = 5;
                float realX = rtl ? x + width + bitmapOffsetX : x - bitmap.getWidth() - bitmapOffsetX;
                canvas.drawBitmap(bitmap, realX, y - textHeight - bitmapOffsetY, paint);
            }
            AppMethodBeat.o(81320);
        }
        
        public void drawText(Canvas canvas, Paint paint) {
            AppMethodBeat.i(81308);
            // y is the baseline passed to Canvas.drawText, and the text comes from the cached
            // getText.
            canvas.drawText(getText(), x, y, paint);
            AppMethodBeat.o(81308);
        }
        
        /**
         * Draws the text twice under complementary clips split at x + progressX: lockedPaint
         * covers the left part up to progressX, and playPaint covers the rest up to x + width.
         * Each clip runs from height above the baseline down to that paint's own font bottom. save
         * and restore keep the first clip from limiting the second draw.
         */
        @SuppressLint("WrongConstant")
        public void drawProgress(Canvas canvas, Paint playPaint, Paint lockedPaint, int progressX) {
            AppMethodBeat.i(81313);
            int bottom = playPaint.getFontMetricsInt().bottom;
            canvas.save();
            canvas.clipRect(x + progressX, y - height, x + width, y + bottom);
            drawText(canvas, playPaint);
            canvas.restore();
            bottom = lockedPaint.getFontMetricsInt().bottom;
            canvas.save();
            canvas.clipRect(x, y - height, x + progressX, y + bottom);
            drawText(canvas, lockedPaint);
            canvas.restore();
            AppMethodBeat.o(81313);
        }
        
        public String getText() {
            AppMethodBeat.i(81347);
            // Built once from the word texts and cached; a null word list gives an empty string.
            if (text == null) {
                StringBuilder builder = new StringBuilder();
                if (words != null) {
                    for (LyricWord word : words) {
                        builder.append(word.text);
                    }
                }
                text = builder.toString();
            }
            AppMethodBeat.o(81347);
            return text;
        }
        
        public float getHeight() {
            return height;
        }
        
        public float getProgress() {
            return progress;
        }
        
        public float getWidth() {
            return width;
        }
        
        public float getY() {
            return y;
        }
        
        public int getPlayer() {
            return player;
        }
        
        public void setProgress(float progress) {
            this.progress = progress;
        }
        
        /**
         * Must be called before drawing: x and width bound the clips and icon placement, y is the
         * baseline, and height is how far the clip reaches above it.
         */
        public void setPosition(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
        
        @SerializedName("start")
        public int  start;
        @SerializedName("length")
        public int  length;
        @SerializedName("words")
        public List<LyricWord> words;

        private float x;
        private float y;
        private float width;
        private float height;
        private float progress;

        private static boolean rtl;

        private String text;
        private int player;
    }

    /**
     * Gives the start time of the sentence containing the time. A time before a sentence or in a
     * gap gives the next start, and a time past the end gives the last start. With [1000, 2000)
     * and [3000, 4000), 2500 gives 3000 and 5000 also gives 3000. lyric must hold at least one
     * sentence, since the default is read from its last element.
     */
    public long getLineStartTime(long time) {
        AppMethodBeat.i(81327);
        long startTime = this.lyric.get(this.lyric.size() - 1).start;
        int i = -1;
        for (LyricSentence lyricSentence : this.lyric) {
            i++;
            long start = lyricSentence.start;
            long end = lyricSentence.start + lyricSentence.length;
            if (time < start) {
                startTime = start;
                break;
            } else if (start <= time && time < end) {
                startTime = start;
                break;
            } else if (i >= this.lyric.size() - 1) {
                startTime = this.lyric.get(i).start;
                break;
            } else {
                long nextStart = this.lyric.get(i + 1).start;
                if (time < nextStart) {
                    startTime = nextStart;
                    break;
                }
            }
        }
        AppMethodBeat.o(81327);
        return startTime;
    }
    
    /**
     * Ends the sentence chosen by getLineIndexByTime, so at exactly a sentence's start it gives
     * the previous sentence's end.
     */
    public long getLineEndTime(long time) {
        AppMethodBeat.i(81333);
        LyricSentence lyricSentence = this.lyric.get(getLineIndexByTime(time));
        long end = lyricSentence.start + lyricSentence.length;
        AppMethodBeat.o(81333);
        return end;
    }
    
    /**
     * Counts sentences ended by currentPlayTime, stopping after the first one that starts at or
     * after it. It then subtracts the sentences started by lastPlayTime, floored at one, and adds
     * one. With [0,1000), [1000,2000), [2000,3000), times 500 and 2500 give 2 ended and 1 started,
     * so 2. When both times are 2500 the result is 0.
     */
    public int getFloorLineCount(long lastPlayTime, long currentPlayTime) {
        AppMethodBeat.i(81342);
        int passedLines = 0;
        for (int i = 0; i < this.lyric.size(); i++) {
            if (currentPlayTime >= this.lyric.get(i).start + this.lyric.get(i).length) {
                passedLines++;
            }
            if (this.lyric.get(i).start >= currentPlayTime) {
                break;
            }
        }
        int startedLines = 0;
        for (int i = 0; i < this.lyric.size() && this.lyric.get(i).start <= lastPlayTime; i++) {
            startedLines++;
        }
        int floorCount = (passedLines - Math.max(startedLines, 1)) + 1;
        AppMethodBeat.o(81342);
        return floorCount;
    }
    
    /**
     * Inclusive count between the sentence at time and the one at currentPlayTime: with starts 0,
     * 1000 and 2000, times 1500 and 2500 give indexes 1 and 2 and a count of 2. The count falls
     * below one when currentPlayTime maps to an earlier sentence than time.
     */
    public int getLineCount(long time, long currentPlayTime) {
        AppMethodBeat.i(81348);
        int startIndex = getLineIndexByTime(time);
        if (startIndex < 0) {
            startIndex = 0;
        }
        int endIndex = getLineIndexByTime(currentPlayTime);
        if (endIndex >= this.lyric.size()) {
            endIndex = this.lyric.size() - 1;
        }
        int count = (endIndex - startIndex) + 1;
        AppMethodBeat.o(81348);
        return count;
    }
    
    /**
     * Counts sentences starting strictly before the time and steps back one, floored at 0. With
     * starts 0, 1000 and 2000, time 1500 gives 1, time 1000 gives 0, and any time after 2000 gives
     * 2. For a non-empty list the result always lies between 0 and size - 1.
     */
    public int getLineIndexByTime(long getCurrentPlayTime) {
        AppMethodBeat.i(81331);
        int i = 0;
        while (i < this.lyric.size() && this.lyric.get(i).start < getCurrentPlayTime) {
            i++;
        }
        int max = Math.max(0, i - 1);
        AppMethodBeat.o(81331);
        return max;
    }
    
    /**
     * With start 12000, a play time of 6000 leaves a gap of 6000 and allows skipping, while 8000
     * leaves 4000 and does not; a start below 10000 never allows it.
     */
    public boolean canSkipPrelude(long playTime) {
        if (this.start < DEFAULT_SKIP_PRELUDE_THRESHOLD || this.start - playTime < DEFAULT_HIDE_SKIP_PRELUDE_THRESHOLD) {
            return false;
        }
        return true;
    }
    
    /**
     * One bean per sentence with its player, start and end, except that the first bean's start is
     * the constant 150 instead of the sentence start. A null or empty list gives null.
     */
    public CollabSentenceBean[] getCollabSentenceBeans() {
        AppMethodBeat.i(81368);
        if (lyric != null) {
            int size = lyric.size();
            if (size > 0) {
                CollabSentenceBean[] beans = new CollabSentenceBean[size];
                LyricSentence sentence = lyric.get(0);
                beans[0] = new CollabSentenceBean(sentence.getPlayer(), 150L, sentence.start + sentence.length);
                for (int i = 1; i < size; i++) {
                    sentence = lyric.get(i);
                    beans[i] = new CollabSentenceBean(sentence.getPlayer(), sentence.start, (long) sentence.start + sentence.length);
                }
                AppMethodBeat.o(81368);
                return beans;
            }
        }
        AppMethodBeat.o(81368);
        return null;
    }
    
    /**
     * Makes every laid-out line a sentence of its own, copying timing, chorus, high and the line's
     * words, then lays out again so each new sentence gets lines. player, trackCount and
     * trackIndex are not copied and stay 0. A sentence whose lines stayed null contributes
     * nothing. lyric must be non-null and modifiable.
     */
    public void buildMultiLineForPlay(int numCharsPerC) {
        AppMethodBeat.i(81376);
        buildSubLines(numCharsPerC);
        List<LyricSentence> newList = new ArrayList<>();
        for (LyricSentence sentence : lyric) {
            List<LyricLine> lines = sentence.getLines();
            if (lines != null) {
                for (LyricLine line : lines) {
                    LyricSentence subLyric = new LyricSentence();
                    subLyric.start = line.start;
                    subLyric.length = line.length;
                    subLyric.chorus = sentence.chorus;
                    subLyric.high = sentence.high;
                    subLyric.words = new ArrayList<>();
                    subLyric.words.addAll(line.words);
                    newList.add(subLyric);
                }
            }
        }
        // The list object itself is kept, so any other reference to it sees the new sentences.
        lyric.clear();
        lyric.addAll(newList);
        buildSubLines(numCharsPerC);
        AppMethodBeat.o(81376);
    }
    
    /**
     * Lays out lines inside the existing sentences without changing the list, so sentence indexes
     * stay as parsed.
     */
    public void buildMultiLineForRecord(int numCharsPerC) {
        AppMethodBeat.i(81371);
        buildSubLines(numCharsPerC);
        AppMethodBeat.o(81371);
    }
    
    /**
     * Gives 0 for a null list or an index out of range, the same value a sentence whose player was
     * never set holds.
     */
    public int getPlayerByLine(int line) {
        AppMethodBeat.i(81362);
        if (lyric == null) {
            AppMethodBeat.o(81362);
            return 0;
        }
        if (line < 0 || line >= lyric.size()) {
            AppMethodBeat.o(81362);
            return 0;
        }
        int player = lyric.get(line).getPlayer();
        AppMethodBeat.o(81362);
        return player;
    }

    /**
     * Keeps, in order, the sentences whose player equals the argument or equals 3; each call
     * returns a new list.
     */
    public List<LyricSentence> getPlayerLines(int player) {
        AppMethodBeat.i(81358);
        List<LyricSentence> sentences = new ArrayList<>();
        for (LyricSentence sentence : lyric) {
            if (sentence.player == player || sentence.player == 3) {
                sentences.add(sentence);
            }
        }
        AppMethodBeat.o(81358);
        return sentences;
    }
    
    /**
     * Built once from the current sentences, turning each sentence's and each word's start and
     * length into start and end times; word text is not copied. Later changes to lyric, including
     * buildMultiLineForPlay, are not reflected once the list exists.
     */
    public ArrayList<com.lorrenia.quasato.audio.LyricSentence> getSmLyricSentBeanList() {
        AppMethodBeat.i(81357);
        if (smLyricSentBeanList == null) {
            smLyricSentBeanList = new ArrayList<>();
            for (LyricSentence sentence : lyric) {
                com.lorrenia.quasato.audio.LyricSentence sentBean = new com.lorrenia.quasato.audio.LyricSentence();
                sentBean.setStartTime(sentence.start);
                sentBean.setEndTime(sentence.start + sentence.length);
                List<com.lorrenia.quasato.audio.LyricSentence.LyricWord> line = new ArrayList<>();
                for (LyricWord word : sentence.words) {
                    com.lorrenia.quasato.audio.LyricSentence.LyricWord w = new com.lorrenia.quasato.audio.LyricSentence.LyricWord();
                    w.setStartTime(word.start);
                    w.setEndTime(word.start + word.length);
                    line.add(w);
                }
                sentBean.setLine(line);
                smLyricSentBeanList.add(sentBean);
            }
        }
        AppMethodBeat.o(81357);
        return smLyricSentBeanList;
    }
}
