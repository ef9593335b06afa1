/*
 * Reads one page of quiz questions from the local database and emits them to an RxJava subscriber
 * as a single list. The constructor fixes the first id and the page size. subscribe() queries the
 * shared DatabaseHolder helper, turns each row into an AnswerEntity and emits the list with
 * onNext. An Exception while querying or reading still leads to an emit of whatever rows were
 * collected up to that point.
 */
package app.quiz.data;

import android.database.Cursor;

import app.manager.DatabaseHelper;
import app.manager.DatabaseHolder;
import app.home.model.entity.AnswerEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class QuestionLoader implements ObservableOnSubscribe<List<? extends AnswerEntity>> {
    public final int startId;
    public final int pageSize;

    public QuestionLoader(int startId, int pageSize) {
        this.startId = startId;
        this.pageSize = pageSize;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<List<? extends AnswerEntity>> observableEmitter) {
        int i = this.startId;
        int i2 = this.pageSize;
        DatabaseHelper databaseHelper = DatabaseHolder.dbHelper;
        Cursor cursor = null;
        ArrayList arrayList = new ArrayList();
        try {
            // Selects rows whose id is at least startId, sorted by id and capped at pageSize; with
            // startId 10, pageSize 3 and no row 11, it returns ids 10, 12 and 13.
            cursor = databaseHelper.getReadableDatabase().query(databaseHelper.getTableName(), null, "id >= ?", new String[]{String.valueOf(i)}, null, null, "id ASC", String.valueOf(i2));
            while (cursor.moveToNext()) {
                int i3 = cursor.getInt(cursor.getColumnIndex("id"));
                String string = cursor.getString(cursor.getColumnIndex("question"));
                int i4 = cursor.getInt(cursor.getColumnIndex("type"));
                String string2 = cursor.getString(cursor.getColumnIndex("topics0"));
                String string3 = cursor.getString(cursor.getColumnIndex("topics1"));
                int i5 = cursor.getInt(cursor.getColumnIndex("answer"));
                // The two topic columns become a two-item list in topics0, topics1 order; the last
                // constructor argument is always 0 here.
                arrayList.add(new AnswerEntity(i3, i4, string, CollectionsKt.arrayListOf(new String[]{string2, string3}), i5, 0));
            }
        } catch (Exception unused) {
            // Without a cursor there is nothing to close; emit what was read so far
            if (cursor == null) {
                observableEmitter.onNext(arrayList);
                return;
            }
        } catch (Throwable th) {
            // Throwables that are not Exceptions close the cursor and propagate without any emit.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        // Reached after a normal loop, or after an Exception once the cursor exists, so the
        // partial list is still emitted after the cursor is closed.
        cursor.close();
        observableEmitter.onNext(arrayList);
    }
}
