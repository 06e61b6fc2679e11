/*
 * Converts a markup string into a SpannableStringBuilder by acting as the SAX ContentHandler for a
 * supplied XMLReader. parse() registers this object and runs the reader. Each characters()
 * callback appends text, with whitespace collapsed, to the shared builder. startElement and
 * endElement route tags: "a" becomes an AtSpan mark, "ht" is skipped, and any other tag goes to
 * the optional TagHandler with the same builder. Marks placed at the end with appendSpan are
 * closed by finding them with getLastSpan and turning them into ranges with setSpanFromMark;
 * paragraph spans are tidied once parsing ends.
 */
package com.lorrenia.quasato.general.action;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ParagraphStyle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AtContentHandler implements ContentHandler {

    /**
     * Receives every tag other than "a" and "ht"; when null, those tags produce no spans but their
     * text is still appended.
     */
    protected TagHandler tagHandler;
    protected String text;
    protected XMLReader reader;
    /**
     * Created once in the constructor and never cleared, so a second call to parse() appends the
     * document again after the first result.
     */
    protected SpannableStringBuilder builder;

    public AtContentHandler(String text, TagHandler tagHandler, XMLReader xmlReader) {
        AppMethodBeat.i(82035);
        this.text = text;
        builder = new SpannableStringBuilder();
        this.tagHandler = tagHandler;
        this.reader = xmlReader;
        AppMethodBeat.o(82035);
    }

    /**
     * Returns the final element of getSpans over the whole text, or null when no span of that kind
     * exists; used to find the most recent mark of a type.
     */
    protected static <T> T getLastSpan(Spanned text, Class<T> kind) {
        AppMethodBeat.i(82066);
        T[] objs = text.getSpans(0, text.length(), kind);

        if (objs.length == 0) {
            // Each early return calls AppMethodBeat.o first so the entry and exit trace records
            // stay paired.
            AppMethodBeat.o(82066);
            return null;
        } else {
            T lastSpan = objs[objs.length - 1];
            AppMethodBeat.o(82066);
            return lastSpan;
        }
    }

    /**
     * Reads the mark's position, removes the mark, then applies every given span from that
     * position to the current end, e.g. a mark at 5 with length 9 gives spans over 5..9. If
     * nothing was appended since the mark, where equals the length, so the mark is removed and no
     * span is set.
     */
    protected static void setSpanFromMark(Spannable text, Object mark,
                                          Object... spans) {
        AppMethodBeat.i(82071);
        int where = text.getSpanStart(mark);
        text.removeSpan(mark);
        int len = text.length();
        String message = "setSpanFromMark: text = " + text + ", length = " + len + ", where = " + where;
        if (where != len) {
            for (Object span : spans) {
                text.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        AppMethodBeat.o(82071);
    }

    /**
     * The reader's content handler is replaced with this object, and parse exceptions propagate to
     * the caller.
     */
    public Spanned parse() throws Exception {
        AppMethodBeat.i(82044);
        reader.setContentHandler(this);
        InputSource is = new InputSource(new StringReader(text));
        reader.parse(is);

        SpannableStringBuilder spanned = builder;
        // Trim a trailing blank line from paragraph spans and drop spans left empty.
        Object[] objs = spanned.getSpans(0, spanned.length(), ParagraphStyle.class);
        for (int i = 0; i < objs.length; i++) {
            int start = spanned.getSpanStart(objs[i]);
            int end = spanned.getSpanEnd(objs[i]);

            // A span ending in two newlines loses one, e.g. a span over "Hi\n\n" at 0..4 becomes
            // 0..3; the end >= 2 check keeps the reads at or above index 0.
            if (end - 2 >= 0 && spanned.charAt(end - 1) == '\n' && spanned.charAt(end - 2) == '\n') {
                end--;
            }

            // A paragraph span left with zero length has nothing to style, so it is removed
            // instead of being set again.
            if (end == start) {
                spanned.removeSpan(objs[i]);
                continue;
            }

            // Setting the span again applies the possibly shortened end.
            spanned.setSpan(objs[i], start, end, Spannable.SPAN_PARAGRAPH);
        }

        AppMethodBeat.o(82044);
        return spanned;
    }

    @Override
    public void setDocumentLocator(Locator locator) {
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startPrefixMapping(String s, String s1) throws SAXException {
    }

    @Override
    public void endPrefixMapping(String s) throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        AppMethodBeat.i(82079);
        handleStartTag(localName, atts);
        AppMethodBeat.o(82079);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        AppMethodBeat.i(82080);
        handleEndTag(localName);
        AppMethodBeat.o(82080);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        AppMethodBeat.i(82086);
        StringBuilder sb = new StringBuilder();

        /*
         * Ignore whitespace that immediately follows other whitespace;
         * newlines count as spaces.
		 */

        for (int i = 0; i < length; i++) {
            char c = ch[i + start];

            // Only space and newline are folded; tabs and other whitespace are copied unchanged.
            if (c == ' ' || c == '\n') {
                char pred;
                int len = sb.length();

                // The previous character comes from this chunk if it has any, else from the
                // builder, so a run split across two characters() calls still collapses to one
                // space. An empty builder counts as a newline, which drops leading whitespace.
                // Example: "a \n b" becomes "a b".
                if (len == 0) {
                    len = builder.length();

                    if (len == 0) {
                        pred = '\n';
                    } else {
                        pred = builder.charAt(len - 1);
                    }
                } else {
                    pred = sb.charAt(len - 1);
                }

                if (pred != ' ' && pred != '\n') {
                    sb.append(' ');
                }
            } else {
                sb.append(c);
            }
        }

        builder.append(sb);
        AppMethodBeat.o(82086);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
    }

    /**
     * A zero-width SPAN_MARK_MARK span stays at its start position as text is appended after it;
     * setSpanFromMark later reads that position.
     */
    protected void appendSpan(Editable output, Object span) {
        AppMethodBeat.i(82062);
        int len = output.length();
        output.setSpan(span, len, len, Spannable.SPAN_MARK_MARK);
        AppMethodBeat.o(82062);
    }

    /**
     * Only an element whose type attribute equals "at" opens a mark. Attributes are read with an
     * empty namespace URI, and a missing one passes null into AtSpan.
     */
    protected void handleAtTag(Editable output, Attributes attributes) {
        AppMethodBeat.i(82059);
        String type = attributes.getValue("", "type");
        if ("at".equals(type)) {
            String userId = attributes.getValue("", "id");
            String name = attributes.getValue("", "stage_name");
            appendSpan(output, new AtSpan(name, userId));
        }
        AppMethodBeat.o(82059);
    }

    // Not handled here; subclasses are expected to override this.
    protected void endAtTag(Editable output) {
        throw null;
    }

    /**
     * Tag names compare case-insensitively; "ht" is ignored at start and end, while its text is
     * still appended by characters().
     */
    protected void handleStartTag(String tag, Attributes attributes) {
        AppMethodBeat.i(82050);
        Logger.v("AtContentHandler", "handleStartTag tag = " + tag);
        if ("a".equalsIgnoreCase(tag)) {
            handleAtTag(builder, attributes);
        } else if ("ht".equalsIgnoreCase(tag)) {
        } else {
            if (tagHandler != null) {
                tagHandler.handleTag(true, tag, builder, reader);
            }
        }
        AppMethodBeat.o(82050);
    }

    /**
     * Mirrors handleStartTag so each close reaches the same handler as its open, with opening
     * false for the TagHandler.
     */
    protected void handleEndTag(String tag) {
        AppMethodBeat.i(82056);
        Logger.v("AtContentHandler", "handleEndTag tag = " + tag);
        if ("a".equalsIgnoreCase(tag)) {
            endAtTag(builder);
        } else if ("ht".equalsIgnoreCase(tag)) {
        } else {
            if (tagHandler != null) {
                tagHandler.handleTag(false, tag, builder, reader);
            }
        }
        AppMethodBeat.o(82056);
    }

    /**
     * Same signature as android.text.Html.TagHandler; implementations edit output directly.
     */
    public interface TagHandler {
        /**
         * Origin TagHandler interface
         */
        void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader);
    }

    /**
     * Data object placed in the text as a span to record a mention's display name and id; it
     * carries no visual style.
     */
    public static class AtSpan {

        public String stageName;
        public String userId;

        public AtSpan(String stageName, String userId) {
            this.stageName = stageName;
            this.userId = userId;
        }
    }
}
