package xzli.project.rtls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RtlsTest {

	@BeforeEach
	void setUp() throws Exception {
		Gui.clean();
	}

	@Test
	void startsInDemoModeWithClocks() throws Exception {
		rtls_logout rtls = Gui.start();
		assertTrue(Files.readString(Path.of("initial_date.txt")).startsWith("RTLS is intialized in "));
		assertEquals("demo", rtls.login.operationMode);
		assertTrue(rtls.login.title.getText().contains("(demo mode)"));
		assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), rtls.todayDateLabel.getText());
		LocalTime shown = LocalTime.parse(rtls.currentTimeLabel.getText(), DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.getDefault()));
		assertTrue(Math.abs(Duration.between(shown, LocalTime.now()).getSeconds()) < 5);
	}
}
