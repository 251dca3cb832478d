/*
 * Sets a BatchClearProgramDBWorker's three DAO dependencies by writing each Lazy handle straight
 * into the worker's field, so those fields must stay visible within this package. No DAO is
 * created here; each is obtained when the worker calls get().
 */
package com.amazon.livetv.contentservice.sync.workers;

import com.amazon.livetv.contentservice.db.EventDAO;
import com.amazon.livetv.contentservice.db.ProgramDAO;
import com.amazon.livetv.contentservice.db.ScheduleBucketDAO;

import dagger.Lazy;

public final class BatchClearProgramDBWorker_MembersInjector {
  public static void injectEventDAOLazy(BatchClearProgramDBWorker instance,
      Lazy<EventDAO> eventDAOLazy) {
    instance.eventDAOLazy = eventDAOLazy;
  }

  public static void injectProgramDAOLazy(BatchClearProgramDBWorker instance,
      Lazy<ProgramDAO> programDAOLazy) {
    instance.programDAOLazy = programDAOLazy;
  }

  public static void injectScheduleBucketDAOLazy(BatchClearProgramDBWorker instance,
      Lazy<ScheduleBucketDAO> scheduleBucketDAOLazy) {
    instance.scheduleBucketDAOLazy = scheduleBucketDAOLazy;
  }
}
