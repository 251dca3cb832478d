/*
 * Sets the three weblab fields of an existing ChannelScanStartedReceiver, with one static method
 * per field.
 */
package com.amazon.tv.livetv.channelmanagement.receiver;

import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ABetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASmartTvWeblab;

public final class ChannelScanStartedReceiver_MembersInjector {
  public static void injectChannelManagerTwo7ASMPWeblab(
      ChannelScanStartedReceiver instance,
      ChannelManagerTwo7ASMPWeblab channelManagerTwo7ASMPWeblab) {
    // Plain field assignment with no null check, so a null argument is stored as is; the three
    // methods share no state and can run in any order.
    instance.channelManagerTwo7ASMPWeblab = channelManagerTwo7ASMPWeblab;
  }

  public static void injectChannelManagerTwo7ASmartTvWeblab(
      ChannelScanStartedReceiver instance,
      ChannelManagerTwo7ASmartTvWeblab channelManagerTwo7ASmartTvWeblab) {
    instance.channelManagerTwo7ASmartTvWeblab = channelManagerTwo7ASmartTvWeblab;
  }

  public static void injectChannelManagerTwo7ABetaWeblab(
      ChannelScanStartedReceiver instance,
      ChannelManagerTwo7ABetaWeblab channelManagerTwo7ABetaWeblab) {
    instance.channelManagerTwo7ABetaWeblab = channelManagerTwo7ABetaWeblab;
  }
}
