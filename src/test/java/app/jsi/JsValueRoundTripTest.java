package app.jsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.jsi.core.JsContext;
import app.jsi.core.JsiInstance;
import app.jsi.value.JsArray;
import app.jsi.value.JsNumber;
import app.jsi.value.JsObject;
import app.jsi.value.JsString;
import app.jsi.value.JsValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsValueRoundTripTest {

    @Test
    public void valuesGoInAndComeBackThroughAContext() {
        Bundle args = new Bundle();
        args.putString("name", "round-trip");
        JsiInstance instance = JsiInstance.createFromBundle(RuntimeEnvironment.getApplication(), args);
        JsContext jsc = instance.createSession("main");

        JsObject object = new JsObject(jsc);
        assertTrue(object.setProperty(jsc, new JsString("answer"), new JsNumber(jsc, 42.0)));
        JsValue back = object.getPropertyByName(jsc, "answer");
        assertEquals(42.0, ((JsNumber) back).getValue(jsc), 0.0);
        assertTrue(object.hasProperty(jsc, new JsString("answer")));
        assertFalse(object.hasProperty(jsc, new JsString("question")));

        JsArray array = new JsArray(jsc);
        array.add(jsc, object);
        array.add(jsc, new JsNumber(jsc, 7.0));
        assertEquals(2, array.size(jsc));
        assertEquals(7.0, ((JsNumber) array.getItem(jsc, new app.jsi.value.JsNumberValue(1))).getValue(jsc), 0.0);

        object.release();
        jsc.destroy();
        assertTrue(jsc.isDestroyed());
    }
}
