/*
 * Reads an import archive held as one JSON object and turns its sections into visitor calls. parse
 * walks the top-level keys in file order. meta yields a MetaInfo, page yields a Page, strokePts
 * yields point blobs, and the stroke and group arrays are read by readStrokes and readGroups. Each
 * parse makes one fresh page uuid and one group id mapper and shares them across all records, so
 * strokes and groups land on the new page with their group ids passed through the same mapper.
 * Records missing required fields are dropped without a visitor call.
 */
package com.galvivel.lib.coto.note.transfer.json;

import android.net.Uri;
import android.util.JsonReader;

import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.ByteArrayData;
import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.model.CanvasElementImpl;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.PageImpl;
import com.galvivel.lib.coto.note.model.PaperType;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.model.StrokeRecordImpl;
import com.galvivel.lib.coto.note.model.UuidHolder;
import com.galvivel.lib.coto.note.model.UuidValue;
import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.transfer.MetaData;
import com.galvivel.lib.coto.note.transfer.MetaInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Parses the JSON archive stream and passes its meta, page, stroke
 * point, stroke and group entries to the visitor.
 */
final class JsonArchiveParser implements ArchiveParser {

  private static String FORMAT_VERSION = "1.0";

  private JsonReader reader;

  /**
   * Reads a JSON array of stroke records and assigns each a new
   * shape UUID; points are stored separately keyed by ptsUuid.
   */
  private static void readStrokes(
      JsonReader jsonReader,
      UuidHolder paperUuidHolder,
      IdMapper groupIdMapper,
      NoteItemVisitor itemVisitor
  ) throws IOException {
    // The caller has already opened the array and closes it afterwards, and each pass of this loop
    // reads one stroke object.
    while (jsonReader.hasNext()) {
      // A fresh list is made for each stroke, so matrix values never carry over from the previous
      // object.
      List<Float> matrixValues = new ArrayList<Float>();
      jsonReader.beginObject();
      // Fields start null so that a missing key can be told apart from a zero value.
      String groupUuid = null;
      String ptsUuid = null;
      Float left = null;
      Float top = null;
      Float right = null;
      Float bottom = null;
      Integer width = null;
      Integer color = null;
      Long up = null;
      Long ct = null;
      // Unknown keys are skipped, and a repeated scalar key keeps its last value.
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        if (name.equals("groupUuid")) {
          groupUuid = jsonReader.nextString();
        } else if (name.equals("ptsUuid")) {
          ptsUuid = jsonReader.nextString();
        } else if (name.equals("createTime")) {
          ct = jsonReader.nextLong();
        } else if (name.equals("updateTime")) {
          up = jsonReader.nextLong();
        } else if (name.equals("width")) {
          width = jsonReader.nextInt();
        } else if (name.equals("color")) {
          color = jsonReader.nextInt();
        } else if (name.equals("left")) {
          // Edges arrive as JSON numbers, are read as double and are narrowed to float.
          left = (float) jsonReader.nextDouble();
        } else if (name.equals("top")) {
          top = (float) jsonReader.nextDouble();
        } else if (name.equals("right")) {
          right = (float) jsonReader.nextDouble();
        } else if (name.equals("bottom")) {
          bottom = (float) jsonReader.nextDouble();
        } else if (name.equals("matrixValues")) {
          jsonReader.beginArray();
          while (jsonReader.hasNext()) {
            matrixValues.add((float) jsonReader.nextDouble());
          }
          jsonReader.endArray();
        } else {
          jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // Only groupUuid, ptsUuid and the four edges are required. An object lacking any of them
      // produces no stroke, no visitor call and therefore no progress step.
      if (groupUuid != null && ptsUuid != null &&
          left != null && top != null && right != null && bottom != null) {
        // Each stroke gets a new random uuid on every import, while ptsUuid is kept as written, so
        // it still matches the uuid of its strokePts entry.
        StrokeRecord shape = new StrokeRecordImpl(UUID.randomUUID().toString());
        shape.setPageUuid(paperUuidHolder.getUuid());
        // The file's group uuid is replaced by the mapper's value, and the file value itself is
        // not stored.
        String mappedGroupUuid = groupIdMapper.mapId(groupUuid);
        shape.setGroupUuid(mappedGroupUuid);
        shape.setPtsUuid(ptsUuid);
        // A missing width defaults to 0 and a missing color defaults to 0xFF000000.
        if (width != null) {
          shape.setLogicalStrokeWidth(width);
        } else {
          shape.setLogicalStrokeWidth(0);
        }
        if (color != null) {
          shape.setColor(color);
        } else {
          shape.setColor(0xFF000000);
        }

        // Missing times fall back to the clock at parse time. The clock is read separately for
        // create and update, so the two values may differ slightly.
        if (ct != null) {
          shape.setCreateTime(ct);
        } else {
          shape.setCreateTime(Calendar.getInstance().getTimeInMillis());
        }

        if (up != null) {
          shape.setUpdateTime(up);
        } else {
          shape.setUpdateTime(Calendar.getInstance().getTimeInMillis());
        }
        shape.setLeft(left);
        shape.setTop(top);
        shape.setRight(right);
        shape.setBottom(bottom);
        {
          // A stroke without matrixValues still serializes an empty array.
          float[] floatArray = new float[matrixValues.size()];
          for (int i = 0; i < floatArray.length; i++) {
            floatArray[i] = matrixValues.get(i);
          }
          // If encoding fails, the stroke is still passed on, only without encoded matrix.
          try {
            byte[] blob = FloatArrayCodec.serialize(floatArray);
            shape.setEncodedMatrix(blob);
          } catch (Exception e) {
          }
        }
        itemVisitor.onStroke(shape);
      }
    }
  }

  /**
   * Reads a JSON array of group records, mapping each uuid through
   * the id mapper.
   */
  private static void readGroups(
      JsonReader jsonReader,
      UuidHolder uuidHolder,
      IdMapper groupIdMapper,
      NoteItemVisitor handler
  ) throws IOException {
    // This is the same object loop as in readStrokes, and each pass reads one group object.
    while (jsonReader.hasNext()) {
      jsonReader.beginObject();
      String uuid = null;
      Float left = null;
      Float top = null;
      Float right = null;
      Float bottom = null;
      Long createTime = null;
      Long updateTime = null;
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        if (name.equals("uuid")) {
          uuid = jsonReader.nextString();
        } else if (name.equals("createTime")) {
          createTime = jsonReader.nextLong();
        } else if (name.equals("updateTime")) {
          updateTime = jsonReader.nextLong();
        } else if (name.equals("left")) {
          left = (float) jsonReader.nextDouble();
        } else if (name.equals("top")) {
          top = (float) jsonReader.nextDouble();
        } else if (name.equals("right")) {
          right = (float) jsonReader.nextDouble();
        } else if (name.equals("bottom")) {
          bottom = (float) jsonReader.nextDouble();
        } else {
          jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // A group needs its uuid and all four edges, and missing times fall back to the current
      // clock as they do for strokes.
      if (uuid != null && left != null && top != null && right != null && bottom != null) {
        // The record id is the mapper's value for the file uuid, not the file uuid itself.
        CanvasElement record = new CanvasElementImpl(groupIdMapper.mapId(uuid));
        record.setPageUuid(uuidHolder.getUuid());
        if (createTime != null) {
          record.setCreateTime(createTime);
        } else {
          record.setCreateTime(Calendar.getInstance().getTimeInMillis());
        }
        if (updateTime != null) {
          record.setUpdateTime(updateTime);
        } else {
          record.setUpdateTime(Calendar.getInstance().getTimeInMillis());
        }
        record.setLeft(left);
        record.setTop(top);
        record.setRight(right);
        record.setBottom(bottom);
        handler.onFrame(record);
      }
    }
  }

  @Override
  public final void parse(
      JsonReader jsonReader,
      Uri uri,
      NoteItemVisitor visitor
  ) throws IOException {
    this.reader = jsonReader;
    // one mapper for both strokes and groups so that stroke group ids match the group ids
    final IdMapper groupUuidProvider = new RandomIdMapper();
    // reset is called once here, before any stroke or group asks the mapper for an id.
    groupUuidProvider.reset();
    // The page uuid is generated here rather than read from the file, and the page, strokes and
    // groups all take it from this holder.
    final UuidHolder paperUuidHolder = new UuidValue(UUID.randomUUID().toString());
    // The root value must be an object, and its keys may come in any order.
    jsonReader.beginObject();
    // Top-level keys are handled in file order, and unknown keys are skipped. The end of each
    // array triggers the sink's final flush for that kind: strokePts is followed by onPointsEnd,
    // stroke by onStrokesEnd and group by onGroupsEnd.
    while (jsonReader.hasNext()) {
      String name = jsonReader.nextName();
      // Meta is sent even when keys are missing, with version null and rowCount 0 by default. The
      // sink sets the progress total when onMeta arrives, so meta must come before the item arrays
      // for their steps to count against rowCount.
      if (name.equals("meta")) {
        jsonReader.beginObject();
        JsonReader stream = jsonReader;
        {
          String version = null;
          int rowCount = 0;
          // A new MetaData is made per meta object, so a second meta key would cause a second
          // onMeta call.
          MetaInfo meta = new MetaData();
          while (stream.hasNext()) {
            String name2 = stream.nextName();
            if (name2.equals("version")) {
              version = stream.nextString();
              meta.setVersion(version);
            } else if (name2.equals("rowCount")) {
              rowCount = stream.nextInt();
              meta.setRowCount(rowCount);
            } else {
              stream.skipValue();
            }
          }
          visitor.onMeta(meta);
        }
        jsonReader.endObject();
      } else if (name.equals("page")) {
        jsonReader.beginObject();
        JsonReader stream = jsonReader;
        {
          String backgroundType = null;
          Long updateTime = null;
          Float scale = null;
          Float paperTranslationX = null;
          Float paperTranslationY = null;
          while (stream.hasNext()) {
            String name2 = stream.nextName();
            if (name2.equals("updateTime")) {
              updateTime = stream.nextLong();
            } else if (name2.equals("backgroundType")) {
              backgroundType = stream.nextString();
            } else if (name2.equals("scale")) {
              scale = (float) stream.nextDouble();
            } else if (name2.equals("paperTranslationX")) {
              paperTranslationX = (float) stream.nextDouble();
            } else if (name2.equals("paperTranslationY")) {
              paperTranslationY = (float) stream.nextDouble();
            } else {
              stream.skipValue();
            }
          }
          // The page gets the uuid shared with this parse's strokes and groups, along with the
          // archive uri.
          Page page = new PageImpl(paperUuidHolder.getUuid());
          page.setUri(uri);
          page.setPaperType(PaperType.fromName(backgroundType));
          if (updateTime != null) {
            page.setUpdateTime(updateTime);
          }
          if (scale != null) {
            page.setScale(scale);
          }
          if (paperTranslationX != null) {
            page.setOffsetX(paperTranslationX);
          }
          if (paperTranslationY != null) {
            page.setOffsetY(paperTranslationY);
          }
          visitor.onPage(page);
        }
        jsonReader.endObject();
      } else if (name.equals("strokePts")) {
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
          String uuid = null;
          // pts collects every number in the entry's array, in order, as float.
          List<Float> pts = new ArrayList<Float>();
          jsonReader.beginObject();
          while (jsonReader.hasNext()) {
            String name2 = jsonReader.nextName();
            if (name2.equals("uuid")) {
              uuid = jsonReader.nextString();
            } else if (name2.equals("pts")) {
              jsonReader.beginArray();
              while (jsonReader.hasNext()) {
                pts.add((float) jsonReader.nextDouble());
              }
              jsonReader.endArray();
            } else {
              jsonReader.skipValue();
            }
          }
          jsonReader.endObject();
          // An entry without a uuid is dropped, while one with a uuid but no pts still yields data
          // built from an empty array.
          if (uuid != null) {
            BinaryData pointsData = new ByteArrayData(uuid);
            {
              float[] floatArray = new float[pts.size()];
              for (int i = 0; i < floatArray.length; i++) {
                floatArray[i] = pts.get(i);
              }
              // If serialization throws, the entry is still visited, only without data set.
              try {
                byte[] blob = FloatArrayCodec.serialize(floatArray);
                pointsData.setData(blob);
              } catch (Exception e) {
              }
            }
            visitor.onStrokePoints(pointsData);
          }
        }
        jsonReader.endArray();
        visitor.onPointsEnd();
      } else if (name.equals("stroke")) {
        jsonReader.beginArray();
        readStrokes(jsonReader, paperUuidHolder, groupUuidProvider, visitor);
        // The stroke and group arrays are opened and closed here, around the helper that reads
        // their objects.
        jsonReader.endArray();
        visitor.onStrokesEnd();
      } else if (name.equals("group")) {
        jsonReader.beginArray();
        readGroups(jsonReader, paperUuidHolder, groupUuidProvider, visitor);
        jsonReader.endArray();
        visitor.onGroupsEnd();
      } else {
        jsonReader.skipValue();
      }
    }
    // Content after the root object is not read.
    jsonReader.endObject();
  }
}
