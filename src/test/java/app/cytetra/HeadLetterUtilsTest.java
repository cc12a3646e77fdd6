package app.cytetra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The index letter: a Latin initial upper-cased, a Chinese initial by its pinyin, '#' otherwise. */
public class HeadLetterUtilsTest {

    @Test
    public void indexLetterOfNames() {
        assertEquals('A', HeadLetterUtils.getHeadLetter("alice"));
        assertEquals('Z', HeadLetterUtils.getHeadLetter("张三"));
        assertEquals('L', HeadLetterUtils.getFirstLetter("李四"));
        assertEquals('W', HeadLetterUtils.getHeadLetter("王五"));
        assertEquals('#', HeadLetterUtils.getHeadLetter("123"));
        assertEquals('#', HeadLetterUtils.getHeadLetter(""));
        assertEquals('#', HeadLetterUtils.getHeadLetter(null));
    }
}
