/*
 * Parses a tagged string into styled text, turning each completed at-tag into an @name mention
 * span. fromXmlWithListener prefers the TagSoup parser, looked up by class name, and falls back to
 * the platform SAX parser. It then hands the source to the inherited parse, and if parsing throws
 * it returns the source unstyled. endAtTag runs for each closing at-tag and appends the visible
 * mention text.
 */
package com.lorrenia.livelib.utils;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.general.action.AtContentHandler;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XmlSpanParser extends AtContentHandler {

    private static final String TAG = XmlSpanParser.class.getSimpleName();

    public XmlSpanParser(String xml, TagHandler tagHandler, XMLReader xmlReader) {
        super(xml, tagHandler, xmlReader);
    }

    public static Spanned fromXml(final String source) {
        AppMethodBeat.i(132241);
        // Passing null means no extra tag handler is used.
        Spanned spanned = fromXmlWithListener(source, null);
        AppMethodBeat.o(132241);
        return spanned;
    }

    public static Spanned fromXmlWithListener(final String source, TagHandler listener) {
        AppMethodBeat.i(132249);
        Logger.verboseTagged(TAG, "fromXml: source = " + source);
        XMLReader xmlReader = null;
        try {
            xmlReader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
        } catch (SAXException e) {
            Logger.debugTagged(TAG, "org.ccil.cowan.tagsoup.Parser : " + e.getLocalizedMessage());
        }

        // Falls back only when TagSoup could not be created. If this also fails, the reader stays
        // null and is passed on as is.
        if (xmlReader == null) {
            try {
                xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Spanned result = null;
        // On any exception, the raw source, markup included, comes back as a SpannableString with
        // no spans.
        try {
            result = new XmlSpanParser(source, listener, xmlReader).parse();
        } catch (Exception e) {
            e.printStackTrace();
            result = new SpannableString(source);
        }
        AppMethodBeat.o(132249);
        return result;
    }

    @Override
    protected void endAtTag(Editable result) {
        AppMethodBeat.i(132253);
        // 从结果中取得最后一个AtSpan
        AtSpan lastSpan = getLastSpan(result, AtSpan.class);

        // The mention is added only when the span has a non-null user id and a non-empty stage
        // name; otherwise nothing is appended for this tag.
        if (lastSpan != null && lastSpan.userId != null && !TextUtils.isEmpty(lastSpan.stageName)) {
            // The @ and the name are appended before setSpanFromMark runs, so the result already
            // holds them when the MentionSpan is set.
            result.append("@").append(lastSpan.stageName);
            setSpanFromMark(result, lastSpan, new MentionSpan(lastSpan.userId, lastSpan.stageName));
        }
        AppMethodBeat.o(132253);
    }
}
