/*
 * Turns a markup string into a Spanned by acting as the SAX content handler for its own parse.
 * parseXml tries the TagSoup parser, falls back to the platform SAX parser, and returns the source
 * as a plain SpannableString if parsing throws. Text goes into one shared SpannableStringBuilder
 * with whitespace collapsed. An a element with type "at" leaves a mark when it opens and becomes a
 * clickable UserMentionSpan over "@nickname" when it closes. Other tags except "ht" go to the
 * optional TagHandler, and paragraph spans are trimmed once parsing ends.
 */
package com.lorrenia.ktvlib.utils;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ParagraphStyle;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class AtContentHandler implements ContentHandler {

    protected String xmlSource;
    /**
     * Shared output for all parse callbacks; parse returns this same builder.
     */
    protected SpannableStringBuilder builder;
    protected TagHandler tagHandler;
    protected XMLReader reader;
    private PartyBaseFragment fragment;

    public AtContentHandler(String xmlSource, TagHandler tagHandler, XMLReader reader, PartyBaseFragment fragment) {
        this.xmlSource = xmlSource;
        builder = new SpannableStringBuilder();
        this.tagHandler = tagHandler;
        this.reader = reader;
        this.fragment = fragment;
    }

    public static Spanned fromXml(String source, PartyBaseFragment fragment) {
        return parseXml(source, null, fragment);
    }

    public static Spanned parseXml(String source, TagHandler tagHandler, PartyBaseFragment fragment) {
        Logger.verboseTagged("AtContentHandler", "fromXml: source = " + source);
        XMLReader reader = null;
        try {
            // TagSoup tolerates malformed markup; when it cannot be created the platform SAX
            // parser is used instead.
            reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
        } catch (SAXException e) {
            Logger.debugTagged("AtContentHandler", "org.ccil.cowan.tagsoup.Parser : " + e.getLocalizedMessage());
        }
        if (reader == null) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                SAXParser parser = factory.newSAXParser();
                reader = parser.getXMLReader();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If neither parser could be made, reader is null, parse throws, and the catch below
        // returns the source as plain text.
        AtContentHandler handler = new AtContentHandler(source, tagHandler, reader, fragment);
        try {
            return handler.parse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableString(source);
    }

    /**
     * Returns the last span of the type among those getSpans reports over the whole text, or null
     * when there is none.
     */
    protected static <T> T getLastSpan(Spanned test, Class<T> type) {
        T[] spans = test.getSpans(0, test.length(), type);
        if (spans.length == 0) {
            return null;
        }
        return spans[spans.length - 1];
    }

    /**
     * Replaces a zero-length mark with real spans covering the text appended since the mark. An
     * empty range sets nothing.
     */
    protected static void setSpanFromMark(Spannable text, Object mark, Object... spans) {
        int where = text.getSpanStart(mark);
        text.removeSpan(mark);
        int len = text.length();
        // Example: a mark at 5 with the text now 12 chars long places each span over 5 to 12.
        if (where != len) {
            Object[] spanList = spans;
            int count = spans.length;

            for(int index = 0; index < count; ++index) {
                Object span = spanList[index];
                text.setSpan(span, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
    }

    public Spanned parse() throws Exception {
        // The handler must be set before parsing so the SAX callbacks below fill the builder.
        this.reader.setContentHandler(this);
        // External entities are never resolved
        this.reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        this.reader.parse(new InputSource(new StringReader(this.xmlSource)));
        SpannableStringBuilder spannableStringBuilder = this.builder;
        Object[] paragraphSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ParagraphStyle.class);

        for(int index = 0; index < paragraphSpans.length; ++index) {
            int start = this.builder.getSpanStart(paragraphSpans[index]);
            int end = this.builder.getSpanEnd(paragraphSpans[index]);
            // A paragraph ending in two newlines loses the last one: a span at 0 to 4 over
            // "ab\n\n" ends at 3.
            if (end - 2 >= 0 && this.builder.charAt(end - 1) == '\n' && this.builder.charAt(end - 2) == '\n') {
                --end;
            }

            // Spans left empty are removed. The others are set again as SPAN_PARAGRAPH over
            // the trimmed range.
            if (end == start) {
                this.builder.removeSpan(paragraphSpans[index]);
            } else {
                this.builder.setSpan(paragraphSpans[index], start, end, Spanned.SPAN_PARAGRAPH);
            }
        }

        return this.builder;
    }

    /**
     * Runs at the closing a tag. It finds the mark set by parseMentionTag and appends a
     * left-to-right mark, "@" and the nickname, so the new span covers everything appended since
     * the tag opened, including any text inside it.
     */
    protected void appendMention(Editable content) {
        MentionSpan mentionSpan = getLastSpan(content, MentionSpan.class);
        if (mentionSpan != null && mentionSpan.userId != null && !TextUtils.isEmpty(mentionSpan.nickname)) {
            content.append("\u200e").append("@").append(mentionSpan.nickname);
            if (fragment != null) {
                setSpanFromMark(content, mentionSpan, new UserMentionSpan(fragment.getFragmentManager(), fragment.getActionUserDelegate(), mentionSpan.userId, mentionSpan.nickname));
            } else {
                // Without a fragment no UserMentionSpan can be built, so the mark is dropped and
                // the text stays plain.
                content.removeSpan(mentionSpan);
            }
        }
    }

    /**
     * Collapses each run of spaces and newlines to one space, dropping it at the very start or
     * after a space or newline already in the builder, even across calls; tabs and other
     * whitespace pass through. Example: "a \n b" becomes "a b".
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < length; ++index) {
            char current = ch[index + start];
            if (current != 32 && current != 10) {
                sb.append(current);
            } else {
                // Starting from a newline means whitespace at the start of an empty builder is
                // dropped.
                int previous = 10;
                if (sb.length() == 0) {
                    int builderLength = builder.length();
                    if (builderLength != 0) {
                        previous = builder.charAt(builderLength - 1);
                    }
                } else {
                    previous = sb.charAt(sb.length() - 1);
                }
                if (previous != 32 && previous != 10) {
                    sb.append(' ');
                }
            }
        }
        this.builder.append(sb);
    }

    public void endDocument() throws SAXException {
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        this.handleEndTag(localName);
    }

    /**
     * Tag names compare case-insensitively: "a" is handled here, "ht" is ignored, and any other
     * tag goes to the TagHandler when one is set.
     */
    protected void handleEndTag(String localName) {
        Logger.verboseTagged("AtContentHandler", "handleEndTag tag = " + localName);
        if ("a".equalsIgnoreCase(localName)) {
            this.appendMention(this.builder);
        } else if (!"ht".equalsIgnoreCase(localName) && this.tagHandler != null) {
            this.tagHandler.handleTag(false, localName, this.builder, this.reader);
        }
    }

    /**
     * Same routing as handleEndTag, with opening set to true.
     */
    protected void handleStartTag(String localName, Attributes attrs) {
        Logger.verboseTagged("AtContentHandler", "handleStartTag tag = " + localName);
        if ("a".equalsIgnoreCase(localName)) {
            this.parseMentionTag(this.builder, attrs);
        } else if (!"ht".equalsIgnoreCase(localName) && this.tagHandler != null) {
            this.tagHandler.handleTag(true, localName, this.builder, this.reader);
        }
    }

    public void endPrefixMapping(String prefix) throws SAXException {
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    }

    public void processingInstruction(String target, String data) throws SAXException {
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void skippedEntity(String name) throws SAXException {
    }

    public void startDocument() throws SAXException {
    }

    /**
     * Zero-length SPAN_MARK_MARK mark. It stays at the start of text appended after it, so
     * setSpanFromMark knows where the mention begins.
     */
    protected void setSpanAtEnd(Editable editable, Object mark) {
        int len = editable.length();
        editable.setSpan(mark, len, len, Spanned.SPAN_MARK_MARK);
    }

    /**
     * Only an a tag with type "at" sets a mark; id and stage_name may be missing, and
     * appendMention checks them at the closing tag.
     */
    protected void parseMentionTag(Editable editable, Attributes attr) {
        String type = attr.getValue("", "type");
        if ("at".equals(type)) {
            String userId = attr.getValue("", "id");
            String nickname = attr.getValue("", "stage_name");
            setSpanAtEnd(editable, new MentionSpan(nickname, userId));
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        this.handleStartTag(localName, attributes);
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
    }

    /**
     * Receives every tag other than a and ht, with opening true at the start tag and false at the
     * end, and the shared builder as output.
     */
    public interface TagHandler {
        void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader);
    }

    /**
     * Zero-length marker carrying the opening tag's attributes until the closing tag turns it into
     * a UserMentionSpan.
     */
    protected static class MentionSpan {
        public String userId;
        public String nickname;

        public MentionSpan(String nickname, String userId) {
            this.nickname = nickname;
            this.userId = userId;
        }
    }
}
