/*
 * Response model that adds a NormalModel of five integer settings to the shared status, msg and
 * ext fields of QfqBaseInfo; in this class the model is attached only through setModel.
 */
package ran6.vcbk8.rqkng.tool.model;

import org.json.JSONObject;

public class QfqNormalConfig extends QfqBaseInfo {

    private NormalModel model;

    public NormalModel getModel() {
        return model;
    }

    public void setModel(NormalModel model) {
        this.model = model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        return null;
    }

    /**
     * A non-static inner class, so an instance is created through a QfqNormalConfig, for example
     * config.new NormalModel(); every field starts at 0 until its setter is called.
     */
    public class NormalModel {

        private int due;
        private int interval;
        private int slide;
        private int times;
        private int turn;

        public int getDue() {
            return due;
        }

        public int getInterval() {
            return interval;
        }

        public int getSlide() {
            return slide;
        }

        public int getTimes() {
            return times;
        }

        public int getTurn() {
            return turn;
        }

        public void setDue(int due) {
            this.due = due;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setSlide(int slide) {
            this.slide = slide;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setTurn(int turn) {
            this.turn = turn;
        }
    }
}
