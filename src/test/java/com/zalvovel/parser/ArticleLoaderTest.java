package com.zalvovel.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleLoaderTest {

	@Test
	public void decodeHtmlTurnsEntitiesIntoLetters() {
		// The URL is never fetched in this test.
		ArticleLoader loader = new ArticleLoader("unused");
		assertEquals("Yöresel şenlik Çağ", loader.decodeHtml("Y&ouml;resel &#351;enlik &Ccedil;a&#287;"));
		assertEquals("Kadıköy'de", loader.decodeHtml("Kad&#305;köy&#39;de"));
		assertEquals("Kadıköy'de", new ListingLoader("unused").decodeHtml("Kad&#305;köy&#39;de"));
		assertEquals("\"alıntı\"", loader.decodeHtml("&#34;alıntı&#34;"));
		// A newline becomes a single space.
		assertEquals("A B", loader.decodeHtml("A\nB"));
		assertEquals("A&B", loader.decodeHtml("A&amp;B"));
		assertEquals("“söz”", loader.decodeHtml("&ldquo;söz&rdquo;"));
	}

	@Test
	public void aFailedFetchOrABodyWithoutDataGivesNoStories() throws Exception {
		File body = File.createTempFile("stories", ".json");
		body.deleteOnExit();
		// "{}" is valid JSON that holds no stories.
		Files.write(body.toPath(), "{}".getBytes());
		// The URI of a file that does not exist, so the fetch fails.
		String gone = new File(body.getPath() + ".gone").toURI().toString();
		for (String url : new String[] {gone, body.toURI().toString()}) {
			ArticleLoader stories = new ArticleLoader(url);
			// Each loader must be fetched before it is parsed, for both the failing and the empty
			// URL.
			stories.fetch();
			stories.parseArticles();
			assertTrue(stories.getArticles().isEmpty());
			ListingLoader category = new ListingLoader(url);
			category.fetch();
			category.parseItems();
			assertTrue(category.getItems().isEmpty());
		}
	}
}
