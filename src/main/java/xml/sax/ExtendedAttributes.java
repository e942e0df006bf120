package xml.sax;

/**
 * Indexed attributes that give the namespace URI, local name, qualified name, value and type per
 * index, plus a count.
 */
public interface ExtendedAttributes {
    String getURI(int paramInt);

    String getLocalName(int paramInt);

    String getQName(int paramInt);

    String getValue(int paramInt);

    int getLength();

    String getType(int paramInt);
}
