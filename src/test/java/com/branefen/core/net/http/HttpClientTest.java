/*
 * Sends requests with HttpClient.send to the in-process BackEnd, which is started before each test
 * and stopped after it. EgretConfigure is initialised first so the client has its game settings.
 * Answers to network calls arrive on another thread, so each test hands the response out through a
 * one-slot array and waits on a CountDownLatch for up to ten seconds. A malformed URL is expected
 * to fail inside send itself, so that test reads the result without waiting.
 */
package com.branefen.core.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.BackEnd;
import vip.egret.common.EgretConfigure;
import vip.egret.common.storage.EgretRequest;
import vip.egret.common.storage.EgretResponse;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // Initialised before any send, because the client draws on this configuration for every
        // request.
        EgretConfigure.init(RuntimeEnvironment.getApplication(), "promotion", "http://game.example/", "vip/qfq/1070701", false);
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void sendsTheGameRequestAndReturnsTheServerAnswer() throws Exception {
        EgretResponse[] got = new EgretResponse[1];
        CountDownLatch done = new CountDownLatch(1);
        EgretRequest request = new EgretRequest.Builder().url("http://hongbao.example/SavingPot/Detail")
                .method("POST").body(Collections.singletonMap("uid", "7")).build();
        // The callback stores the response before counting down, so once await returns true got[0]
        // is set.
        HttpClient.getInstance().send(request, response -> { got[0] = response; done.countDown(); });
        // After ten seconds without an answer, await returns false and the test fails instead of
        // hanging.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(got[0].isSuccess());
        assertEquals(200, got[0].getStatusCode());
        // A substring check, so field order and any other fields in the JSON body don't matter.
        assertTrue(((String) got[0].getBody()).contains("\"savingPot\":120"));
    }

    @Test
    public void headRequestGetsNoBody() throws Exception {
        EgretResponse[] got = new EgretResponse[1];
        CountDownLatch done = new CountDownLatch(1);
        EgretRequest request = new EgretRequest.Builder().url("http://hongbao.example/SavingPot/Detail").method("HEAD").build();
        HttpClient.getInstance().send(request, response -> { got[0] = response; done.countDown(); });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(got[0].isSuccess());
        // A HEAD answer has no body, and the client reports it as an empty string rather than
        // null.
        assertEquals("", got[0].getBody());
    }

    @Test
    public void malformedUrlFailsWithoutACall() {
        EgretResponse[] got = new EgretResponse[1];
        // There is no latch: if the failure were reported after send returns, got[0] would still
        // be null and the next line would throw.
        HttpClient.getInstance().send(new EgretRequest.Builder().url("not a url").build(), response -> got[0] = response);
        assertFalse(got[0].isSuccess());
        assertNotNull(got[0].getMessage());
    }
}
