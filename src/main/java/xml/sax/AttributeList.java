/*
 * Indexed attribute list that gives a name and a value per index, plus the count.
 */
package xml.sax;

public interface AttributeList {
    String getName(int paramInt);

    String getValue(int paramInt);

    int getLength();
}
