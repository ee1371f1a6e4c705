// Stand-in for Baidu TSDB (a cloud service, not reachable here): keeps in memory the datapoints that the
// bce-java-sdk TsdbClient writes and answers its queries from them; the request signature is not checked.
package stubs.hosts.tsdb;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import org.springframework.http.HttpHeaders;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * A row is what the datapoints of one metric, tag set and time hold: one value per field, the last written wins.
 * Queries read the fields of the rows of a metric within start..end (end defaults to now), filtered by tag values
 * and by field conditions ("&gt;= 5", "= 'a'"), ordered by time, with offset and limit; groupBy Tag and the First
 * aggregator give one row (the earliest) per tag value.
 */
@RestController
@RequestMapping("/v1/datapoint")
public class TsdbController {
    private final ObjectMapper json = new ObjectMapper();
    /** metric, tags and time -> row */
    private final Map<String, Row> rows = new ConcurrentHashMap<>();

    /**
     * Rows live only in this process's memory and are lost on restart, unlike the service, which
     * stores them durably.
     */
    private record Row(String metric, Map<String, String> tags, long time, Map<String, JsonNode> fields) {
    }

    /**
     * @param body {"datapoints": [{metric, field, tags, type, values: [[time, value]]}]}, gzip-compressed by the SDK
     */
    @PostMapping
    public void write(@RequestHeader(value = HttpHeaders.CONTENT_ENCODING, required = false) String encoding,
                      @RequestBody byte[] body) throws IOException {
        for (JsonNode point : read(encoding, body).path("datapoints")) {
            String metric = point.path("metric").asText();
            Map<String, String> tags = json.convertValue(point.path("tags"), new TypeReference<TreeMap<String, String>>() {
            });
            for (JsonNode value : point.path("values")) {
                long time = value.get(0).asLong();
                rows.computeIfAbsent(metric + tags + time, key -> new Row(metric, tags, time, new ConcurrentHashMap<>()))
                        .fields().put(point.path("field").asText(), value.get(1));
            }
        }
    }

    /**
     * @param body {"queries": [{metric, fields, tags, filters: {start, end, tags, fields}, order, offset, limit,
     *             groupBy, aggregators}]}
     * @return {"results": [{metric, fields, tags, groups: [{groupInfos, values: [[time, fields..., tags...]]}]}]}
     */
    @PutMapping(params = "query")
    public ObjectNode query(@RequestHeader(value = HttpHeaders.CONTENT_ENCODING, required = false) String encoding,
                            @RequestBody byte[] body) throws IOException {
        ObjectNode answer = json.createObjectNode();
        ArrayNode results = answer.putArray("results");
        for (JsonNode query : read(encoding, body).path("queries")) {
            results.add(result(query));
        }
        return answer;
    }

    private ObjectNode result(JsonNode query) {
        String metric = query.path("metric").asText();
        List<String> fields = strings(query.path("fields"));
        List<String> tags = strings(query.path("tags"));
        JsonNode filters = query.path("filters");
        long start = filters.path("start").asLong();
        long end = filters.path("end").asLong(System.currentTimeMillis());
        Comparator<Row> byTime = Comparator.comparingLong(Row::time).thenComparing(row -> row.tags().toString());
        List<Row> found = rows.values().stream()
                .filter(row -> row.metric().equals(metric) && row.time() >= start && row.time() <= end)
                .filter(row -> fields.stream().anyMatch(row.fields()::containsKey) && matches(row, filters))
                .sorted("Desc".equals(query.path("order").asText()) ? byTime.reversed() : byTime)
                .skip(query.path("offset").asLong()).limit(query.path("limit").asLong(Long.MAX_VALUE))
                .collect(Collectors.toList());

        List<String> groupTags = new ArrayList<>();
        for (JsonNode groupBy : query.path("groupBy")) {
            // Only Tag grouping and the First aggregator are accepted here, and anything else
            // throws. The service also offers aggregators such as Sum, Avg, Max and Min.
            require("Tag".equals(groupBy.path("name").asText()), "groupBy " + groupBy);
            groupTags.addAll(strings(groupBy.path("tags")));
        }
        boolean first = false;
        for (JsonNode aggregator : query.path("aggregators")) {
            first = "First".equals(aggregator.path("name").asText());
            require(first, "aggregator " + aggregator);
        }
        Map<Map<String, String>, List<Row>> groups = found.stream().collect(Collectors.groupingBy(
                row -> groupTags.stream().collect(Collectors.toMap(tag -> tag, tag -> row.tags().getOrDefault(tag, ""))),
                LinkedHashMap::new, Collectors.toList()));

        ObjectNode result = json.createObjectNode().put("metric", metric);
        result.set("fields", json.valueToTree(fields));
        if (!tags.isEmpty()) {
            result.set("tags", json.valueToTree(tags));
        }
        ArrayNode groupNodes = result.putArray("groups");
        for (Map.Entry<Map<String, String>, List<Row>> group : groups.entrySet()) {
            ObjectNode groupNode = groupNodes.addObject();
            ArrayNode infos = groupNode.putArray("groupInfos");
            if (!groupTags.isEmpty()) {
                infos.addObject().put("name", "Tag").set("tags", json.valueToTree(group.getKey()));
            }
            ArrayNode values = groupNode.putArray("values");
            List<Row> groupRows = first ? List.of(group.getValue().stream().min(byTime).orElseThrow()) : group.getValue();
            for (Row row : groupRows) {
                ArrayNode value = values.addArray().add(row.time());
                fields.forEach(field -> value.add(row.fields().get(field)));
                tags.forEach(tag -> value.add(row.tags().get(tag)));
            }
        }
        return result;
    }

    /** filters.tags: {tag: [values]}; filters.fields: [{field, value: "operator operand"}] */
    private static boolean matches(Row row, JsonNode filters) {
        for (Map.Entry<String, JsonNode> tag : (Iterable<Map.Entry<String, JsonNode>>) filters.path("tags")::fields) {
            if (!strings(tag.getValue()).contains(row.tags().get(tag.getKey()))) {
                return false;
            }
        }
        for (JsonNode filter : filters.path("fields")) {
            JsonNode value = row.fields().get(filter.path("field").asText());
            String[] condition = filter.path("value").asText().split(" ", 2);
            if (value == null || !holds(value, condition[0], condition[1])) {
                return false;
            }
        }
        return true;
    }

    private static boolean holds(JsonNode value, String operator, String operand) {
        int c = operand.startsWith("'") ? value.asText().compareTo(operand.substring(1, operand.length() - 1))
                : Double.compare(value.asDouble(), Double.parseDouble(operand));
        switch (operator) {
            case "=": return c == 0;
            case "!=": return c != 0;
            case ">": return c > 0;
            case "<": return c < 0;
            case ">=": return c >= 0;
            case "<=": return c <= 0;
            default: throw new IllegalArgumentException("operator " + operator);
        }
    }

    private static void require(boolean supported, String what) {
        if (!supported) {
            throw new IllegalArgumentException("not supported: " + what);
        }
    }

    private static List<String> strings(JsonNode array) {
        List<String> list = new ArrayList<>();
        array.forEach(node -> list.add(node.asText()));
        return list;
    }

    private JsonNode read(String encoding, byte[] body) throws IOException {
        InputStream in = new ByteArrayInputStream(body);
        return json.readTree("gzip".equalsIgnoreCase(encoding) ? new GZIPInputStream(in) : in);
    }
}
