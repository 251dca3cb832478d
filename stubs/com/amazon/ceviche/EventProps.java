// Stand-in for the Ceviche usage-metrics SDK's EventProps: a map of event properties.
package com.amazon.ceviche;

import java.util.HashMap;

public class EventProps extends HashMap<String, Object> {
}
