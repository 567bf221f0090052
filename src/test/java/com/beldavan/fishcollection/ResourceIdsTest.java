/*
 * Compares every plain int field in the R.java that aapt writes under target/aapt-r with the same
 * field of the compiled R, found by reflection; a missing field or a different value fails.
 */
package com.beldavan.fishcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * aapt numbers the resources that res/ holds; each must keep the id that the committed R gives it.
 */
public class ResourceIdsTest {

	@Test
	public void aaptGivesEveryResourceItsCommittedId() throws Exception {
		String aapt = new String(Files.readAllBytes(Paths.get("target/aapt-r/com/beldavan/fishcollection/R.java")),
				StandardCharsets.UTF_8);
		// Group 1 is a nested class name and group 2 its body, cut lazily at the first line of
		// four spaces and a brace.
		Matcher type = Pattern.compile("class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(aapt);
		int count = 0;
		while (type.find()) {
			Matcher field = Pattern.compile("int (\\w+)=(0x[0-9a-f]+);").matcher(type.group(2));
			while (field.find()) {
				int committed = Class.forName(R.class.getName() + "$" + type.group(1)).getField(field.group(1)).getInt(null);
				assertEquals(type.group(1) + "." + field.group(1), committed, Integer.decode(field.group(2)).intValue());
				count++;
			}
		}
		assertTrue(count > 0);
	}
}
