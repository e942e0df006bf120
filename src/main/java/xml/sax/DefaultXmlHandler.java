package xml.sax;

/**
 * Handler class that declares four org.xml.sax interfaces and adds no members of its own.
 */
public class DefaultXmlHandler implements org.xml.sax.d_2, org.xml.sax.b_2, org.xml.sax.c_2, org.xml.sax.e_2 {
}
