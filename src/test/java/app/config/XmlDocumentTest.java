/*
 * Checks that XmlDocument parses text starting with a byte-order mark and a UTF-16 declaration,
 * and that evaluateXPath reads attribute values by path.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlDocumentTest {

    @Test
    public void utf16DeclarationLosesItsLeadingCharAndPathsResolve() throws Exception {
        XmlDocument doc = new XmlDocument("\uFEFF<?xml version=\"1.0\" encoding=\"utf-16\"?>"
                + "<APP_PROFS><AGENT_MST><AGENTS AGENT_ID=\"7\" MIN_RES_DATE=\"2026-12-16\"/></AGENT_MST></APP_PROFS>");
        assertEquals(1, doc.document.getElementsByTagName("AGENTS").getLength());
        assertEquals("2026-12-16", doc.evaluateXPath("/APP_PROFS/AGENT_MST/AGENTS[1]/@MIN_RES_DATE"));
        // A path that matches no node yields an empty string, not null.
        assertEquals("", doc.evaluateXPath("/APP_PROFS/AGENT_MST/AGENTS[2]/@AGENT_ID"));
    }
}
