package xml.sax;

import org.xml.sax.g_2;

/**
 * Interface that adds no members to the org.xml.sax type it extends.
 */
public interface XmlResolver extends g_2 {
}
