/*
 * Tests InstallerEnv by starting this class's main in a fresh JVM whose environment each case
 * sets. The child prints every value on one pipe-separated line, and the tests compare or split
 * that line. Without inherited values, logs come out null, restart is false and the launch is
 * stamped with the current time. When the launch stamp and logs are already set, they are passed
 * through and restart is true.
 */
package com._1c.installer.app.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Map;

import org.junit.Test;

/**
 * A JVM can't change its own environment, so each case runs {@link #main} in a child JVM.
 */
public class InstallerEnvTest
{
    public static void main(String[] args)
    {
        InstallerEnv env = new InstallerEnv();
        System.out.println(env.getInstallerSource() + "|" + env.getInstallerLogs() + "|" + env.isRestart() + "|"
                + env.getLaunchDateTime() + "|" + env.getLaunchZonedDateTime());
    }

    @Test
    public void firstLaunchIsStampedWithNow() throws Exception
    {
        // The source is quoted on both ends and comes back without the quotes. The pipe is escaped
        // because split takes a regex.
        String[] out = launch("E1C_INSTALLER_SOURCE", "\"/opt/distro\"").split("\\|");
        assertEquals("/opt/distro", out[0]);
        assertEquals("null", out[1]);
        assertEquals("false", out[2]);
        // The compact stamp is eight date digits, T, six time digits and a signed four-digit
        // offset.
        assertTrue(out[3], out[3].matches("\\d{8}T\\d{6}[+-]\\d{4}"));
        // The zoned value must lie within a minute of now, which shows it was taken at launch.
        assertTrue(Duration.between(ZonedDateTime.parse(out[4]), ZonedDateTime.now()).abs().toMinutes() < 1);
    }

    @Test
    public void restartKeepsInheritedValues() throws Exception
    {
        // A single leading quote is not stripped. The compact stamp becomes the ISO offset form,
        // and zero seconds are dropped by ZonedDateTime's toString.
        assertEquals("\"/opt/distro|/tmp/logs|true|20261218T093000+0300|2026-12-18T09:30+03:00",
                launch("E1C_INSTALLER_SOURCE", "\"/opt/distro", "E1C_INSTALLER_LOGS", "/tmp/logs",
                        "E1C_INSTALLER_STARTUP_DATE_TIME", "20261218T093000+0300"));
    }

    @Test
    public void malformedLaunchTimeFailsOnParse() throws Exception
    {
        String out = launch("E1C_INSTALLER_STARTUP_DATE_TIME", "yesterday");
        // The uncaught exception's trace reaches the output because stderr is merged into stdout.
        assertTrue(out, out.startsWith("Exception in thread \"main\" java.time.format.DateTimeParseException"));
    }

    private static String launch(String... env) throws Exception
    {
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), InstallerEnvTest.class.getName());
        Map<String, String> environment = builder.environment();
        // Clears inherited installer variables so the parent's environment cannot leak into the
        // case.
        environment.keySet().removeIf(name -> name.startsWith("E1C_INSTALLER_"));
        // Arguments are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < env.length; i += 2)
        {
            environment.put(env[i], env[i + 1]);
        }
        Process process = builder.redirectErrorStream(true).start();
        // All output is read before waiting, so the child cannot block on a full pipe. trim
        // removes the trailing newline.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        process.waitFor();
        return out;
    }
}
