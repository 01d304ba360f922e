/*
 * getParameter matches the name in any case and returns the token after it. It returns null when
 * the name is absent, "" when the name is the last token, and throws when the name appears more
 * than once.
 */
package com._1c.installer.app.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ParametersUtilsTest
{
    @Test
    public void valueFollowsNameIgnoringCase()
    {
        String[] params = {"--Logs", "--source", "/d", "--logs"};
        assertEquals("/d", ParametersUtils.getParameter(params, "--SOURCE"));
        assertNull(ParametersUtils.getParameter(params, "--other"));
        // A name in last place has no following token, so it yields "".
        assertEquals("", ParametersUtils.getParameter(new String[] {"-x", "--source"}, "--source"));
    }

    @Test
    public void repeatedNameIsRejected()
    {
        // Both spellings count as the same name. Each value is simply the next token, even one
        // that is itself a flag.
        assertEquals("Parameter --logs has multiple values: [--source, ].", assertThrows(BadParametersException.class,
                () -> ParametersUtils.getParameter(new String[] {"--Logs", "--source", "--logs"}, "--logs"))
                .getMessage());
    }
}
