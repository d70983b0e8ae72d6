/*
 * DAO for leitner_model. Delete and update match rows by the model's id; the two queries return
 * every row or only rows with a given status.
 */
package ir.belmedor.step.helper;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import ir.belmedor.step.model.LeitnerModel;

import java.util.List;

@Dao
public interface LeitnerDao {

    @Insert
    void insertLeitner(LeitnerModel leitnerModel);

    @Delete
    void deleteLeitner(LeitnerModel leitnerModel);

    @Update
    void updateLeitner(LeitnerModel leitnerModel);

    @Query("SELECT * FROM leitner_model WHERE status = :status")
    List<LeitnerModel> getLeitnerListWithStatus(int status);

    @Query("Select * from leitner_model")
    List<LeitnerModel> getLeitnerList();
}
