package com.solletix.core.library.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import kotlin.Pair;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryParameterParserTest {

    @Test
    public void bracketedKeysBuildNestedObjectsAndArrays() {
        QueryParameter result = new QueryParameterParser().parse(Arrays.asList(
                new Pair<>("q", "shirt"),
                new Pair<>("filter[color][]", "red"),
                new Pair<>("filter[size][min]", "38"),
                new Pair<>("q", "dress")));

        assertEquals("dress", result.get("q").getStringValue());
        assertEquals("red", result.get("filter").get("color").get(0).getStringValue());
        assertEquals("38", result.get("filter").get("size").get("min").getStringValue());
        assertSame(QueryParameter.NoParam.INSTANCE, result.get("missing").get("deeper"));
    }
}
