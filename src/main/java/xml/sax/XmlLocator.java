package xml.sax;

/**
 * Position information for an XML parse: public id, system id, line number and column number.
 */
public interface XmlLocator {

    String getPublicId();

    String getSystemId();

    int getLineNumber();

    int getColumnNumber();
}
