/*
 * Tests how InstallerParams resolves the source directory. A --source flag, matched in any case,
 * takes priority and marks the directory as user-defined; otherwise the environment value is used.
 * Both are normalized, and a relative path is made absolute. The launch stamp and restart flag
 * pass through unchanged. Repeated or invalid values, null arguments and an empty stamp are
 * rejected.
 */
package com._1c.installer.app.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;
import java.util.Optional;

import org.junit.Test;

public class InstallerParamsTest
{
    private static final String TIME = "20261218T093000+0300";

    @Test
    public void sourceFlagWinsOverEnvironment()
    {
        // "d/../distro" normalizes to "distro" and then resolves against the working directory,
        // overriding "/env".
        InstallerParams params = new InstallerParams(new String[] {"--source", "d/../distro"}, "/env", TIME, true);
        assertEquals(Optional.of(Paths.get("distro").toAbsolutePath()), params.getSourceDirectory());
        assertTrue(params.isSourceDirectoryDefinedByUser());
        assertEquals(TIME, params.getLaunchDateTime());
        assertTrue(params.isRestart());
        assertTrue(new InstallerParams(new String[] {"--SOURCE", "/x"}, null, TIME, false)
                .isSourceDirectoryDefinedByUser());
    }

    @Test
    public void environmentSourceIsNotUserDefined()
    {
        InstallerParams params = new InstallerParams(new String[0], "/env/./distro", TIME, false);
        // The "./" segment is dropped, and a value from the environment is not counted as
        // user-defined.
        assertEquals(Optional.of(Paths.get("/env/distro")), params.getSourceDirectory());
        assertFalse(params.isSourceDirectoryDefinedByUser());
        assertEquals(Optional.empty(), new InstallerParams(new String[0], null, TIME, false).getSourceDirectory());
    }

    @Test
    public void badParametersAreRejected()
    {
        // The message lists the repeated values in order of appearance.
        assertEquals("Parameter --source has multiple values: [a, b].", assertThrows(BadParametersException.class,
                () -> new InstallerParams(new String[] {"--source", "a", "--source", "b"}, null, TIME, false))
                .getMessage());
        // A NUL character makes the path invalid, and the message echoes it.
        assertEquals("Path to distro is not correct: a\0b.", assertThrows(BadParametersException.class,
                () -> new InstallerParams(new String[] {"--source", "a\0b"}, null, TIME, false)).getMessage());
        // Null arguments and an empty stamp fail as argument errors, not as
        // BadParametersException.
        assertThrows(IllegalArgumentException.class, () -> new InstallerParams(null, null, TIME, false));
        assertThrows(IllegalArgumentException.class, () -> new InstallerParams(new String[0], null, "", false));
    }
}
