/*
 * Mutable holder for the input to an XML parse: a byte stream, a character stream, a system id, a
 * public id and an encoding. Each constructor sets exactly one of these and leaves the rest null.
 * The setters overwrite a value without any check, and nothing here chooses between the byte
 * stream and the character stream when both are set.
 */
package xml.sax;

import java.io.InputStream;
import java.io.Reader;

public class XmlInputSource {

    public String systemId;
    public String publicId;
    public String encoding;
    public InputStream byteStream;
    public Reader characterStream;

    public XmlInputSource() {
    }

    public XmlInputSource(InputStream inputStream) {
        setByteStream(inputStream);
    }

    public XmlInputSource(Reader reader) {
        setCharacterStream(reader);
    }

    /**
     * The string is stored as a system id, not read as document content.
     */
    public XmlInputSource(String s) {
        setSystemId(s);
    }

    public InputStream getByteStream() {
        return byteStream;
    }

    public Reader getCharacterStream() {
        return characterStream;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setByteStream(InputStream bis) {
        byteStream = bis;
    }

    public void setCharacterStream(Reader reader) {
        characterStream = reader;
    }

    /**
     * Stored only. Nothing in this class reads the encoding or applies it to the streams.
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }
}
