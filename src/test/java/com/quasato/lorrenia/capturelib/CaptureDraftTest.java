package com.quasato.lorrenia.capturelib;

import com.quasato.lorrenia.capturefacade.CaptureFacade;
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo;
import com.quasato.lorrenia.capturefacade.bean.CaptureSegmentInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Capture drafts: the publish step keeps a shot video as a draft through CaptureFacade; the draft is read back and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CaptureDraftTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    @Test
    public void aSavedDraftReadsBackAndDeletingItRemovesItsFiles() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "capture_draft_1");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File segment = new File(dir, "part0.mp4");
        assertTrue(segment.createNewFile());

        CaptureInfo info = new CaptureInfo(dir.getPath());
        info.setRecordMode(3);
        info.getVideoInfo().setDuration(4200);
        info.getVideoInfo().getSegmentList().add(
                new CaptureSegmentInfo(segment.getPath(), 0, 4200, null, null, 7, 1, ""));
        Long id = CaptureFacade.saveCaptureInfo(info, null);
        assertNotNull("the draft was not stored", id);

        CaptureInfo back = CaptureFacade.queryCaptureInfo(id);
        assertNotNull(back);
        assertEquals(3, back.getRecordMode());
        assertEquals(dir.getPath(), back.getFilesDir());
        assertEquals(1, back.getVideoInfo().getSegmentList().size());
        assertEquals(segment.getPath(), back.getVideoInfo().getSegmentList().get(0).videoOutputPath);
        assertEquals(7, back.getVideoInfo().getSegmentList().get(0).propsId);

        // saving again under the same id updates that draft
        info.getVideoInfo().setDuration(5000);
        assertEquals(id, CaptureFacade.saveCaptureInfo(info, id));

        assertTrue(CaptureFacade.deleteCaptureDraft(id));
        assertNull(CaptureFacade.queryCaptureInfo(id));
        assertFalse("the draft's files are still there", dir.exists());
        assertFalse(CaptureFacade.deleteCaptureDraft(id));
    }
}
