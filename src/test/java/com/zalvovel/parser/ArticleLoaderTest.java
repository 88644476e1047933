package com.zalvovel.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArticleLoaderTest {

	@Test
	public void decodeHtmlTurnsEntitiesIntoLettersAndDropsQuotesAndAmpersands() {
		ArticleLoader loader = new ArticleLoader("unused");
		assertEquals("Yöresel şenlik Çağ", loader.decodeHtml("Y&ouml;resel &#351;enlik &Ccedil;a&#287;"));
		assertEquals("Kadıköy'de", loader.decodeHtml("Kadıköy#39;de"));
		assertEquals("alıntı", loader.decodeHtml("&#34;alıntı&#34;"));
		assertEquals("A B", loader.decodeHtml("A\nB"));
		assertEquals("AB", loader.decodeHtml("A&amp;B"));
		assertEquals("“söz”", loader.decodeHtml("&ldquo;söz&rdquo;"));
	}
}
