/*
 * Builds dot-joined message topic names under the das prefix. The two fixed topics are computed
 * once when the class loads. Per-node topics are built on first request and then served from
 * concurrent maps keyed by node id, with one map per topic kind.
 */
package com.valdanix.das;

import com.google.common.base.Joiner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Das相关消息主题的生成
 */
public class DasTopic {

	public static final String SPLIT = ".";
	private static final String DAS = "das";
	private static final String TOPIC_BY_NODE = "topicByNode_";
	private static final String NODE = "node_";
	// cache
	private static Map<String, String> topicCache = new ConcurrentHashMap<>();
	// cache
	private static Map<String, String> topicByNodeCache = new ConcurrentHashMap<>();
	// Das Data Topic
	private static String DAS_DATA_TOPIC = Joiner.on(SPLIT).skipNulls()
			.join(new String[]{DAS, "device.data"});
	// Das Raw Data Topic
	private static String DAS_RAW_DATA_TOPIC = Joiner.on(SPLIT).skipNulls()
			.join(new String[]{DAS, "device.raw.data"});	
	
	/**
	 * das.node_{nodeId}
	 *
	 * @param nodeId 节点标识
	 * @return 节点主题
	 */
	public static String getDasNodeTopic(String nodeId) {
		// ConcurrentHashMap rejects null keys, so a null nodeId throws here before any topic is
		// built.
		String topic = topicCache.get(nodeId);
		if (topic != null) {
			return topic;
		}
		// For nodeId "7" this yields "das.node_7".
		topic = Joiner.on(SPLIT).skipNulls()
				.join(new String[]{DAS, NODE + nodeId});
		topicCache.put(nodeId, topic);
		return topic;
	}

	/**
	 * das.topicByNode_{nodeId}
	 *
	 * @param nodeId 节点标识
	 * @return 节点主题
	 */
	public static String getTopicByNode(String nodeId) {
		String topic = topicByNodeCache.get(nodeId);
		if (topic != null) {
			return topic;
		}
		// For nodeId "7" this yields "das.topicByNode_7", distinct from the node topic above.
		topic = Joiner.on(SPLIT).skipNulls()
				.join(new String[]{DAS, TOPIC_BY_NODE + nodeId});
		topicByNodeCache.put(nodeId, topic);
		return topic;
	}
	
	
	public static String getDasDataTopic() {		
		return DAS_DATA_TOPIC;
	}
	
	
	public static String getDasRawDataTopic() {
		return DAS_RAW_DATA_TOPIC;
	}


}
